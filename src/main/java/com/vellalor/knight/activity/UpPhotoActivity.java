/*
 * Collects up to three gallery photos, previews them and hands their Uri text back to the caller.
 * initDatas seeds the slots from a comma-separated "photos" extra. Tapping a slot starts a pick
 * whose request code is the slot number, and onActivityResult turns that code back into an index,
 * stores the Uri through showPhoto and refreshes the count with showTip. The photos array is the
 * one state that showTip and the OK button read, so every slot change goes through showPhoto.
 */
package com.vellalor.knight.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.vellalor.knight.R;
import com.vellalor.knight.presenter.BaseActivity;

/**
 * 货物照片：最多三张，每一格从相册选一张（每格一个请求码），"确定"把照片（Uri 文本，逗号分隔）交回结算界面。
 */
public class UpPhotoActivity extends BaseActivity {
    @BindView(R.id.upphoto_goodphoto1)
    RelativeLayout upphotoGoodphoto1;
    @BindView(R.id.upphoto_goodphoto1iv)
    ImageView upphotoGoodphoto1iv;
    @BindView(R.id.upphoto_goodphoto1plus)
    ImageView upphotoGoodphoto1plus;
    @BindView(R.id.upphoto_goodphoto2)
    RelativeLayout upphotoGoodphoto2;
    @BindView(R.id.upphoto_goodphoto2iv)
    ImageView upphotoGoodphoto2iv;
    @BindView(R.id.upphoto_goodphoto2plus)
    ImageView upphotoGoodphoto2plus;
    @BindView(R.id.upphoto_goodphoto3)
    RelativeLayout upphotoGoodphoto3;
    @BindView(R.id.upphoto_goodphoto3iv)
    ImageView upphotoGoodphoto3iv;
    @BindView(R.id.upphoto_goodphoto3plus)
    ImageView upphotoGoodphoto3plus;
    @BindView(R.id.upphoto_tip)
    TextView upphotoTip;

    /**
     * Index i holds slot i+1 and null means empty; slots can be filled in any order, so gaps such
     * as only index 1 being set are possible.
     */
    private final String[] photos = new String[3];

    @Override
    protected int bindLayout() {
        return R.layout.activity_up_photo;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        String given = getIntent().getStringExtra("photos");
        if (!TextUtils.isEmpty(given)) {
            // String.split drops trailing empty parts, and the loop guard ignores entries past the
            // third, so "u1,u2,u3,u4" fills three slots and drops u4.
            String[] uris = given.split(",");
            for (int i = 0; i < uris.length && i < photos.length; i++) {
                showPhoto(i, uris[i]);
            }
        }
        // Runs even without an extra, so the tip starts at a count of zero.
        showTip();
    }

    @OnClick({R.id.upphoto_back, R.id.upphoto_goodphoto1, R.id.upphoto_goodphoto2, R.id.upphoto_goodphoto3, R.id.upphoto_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.upphoto_back:
                // Leaving without setResult returns RESULT_CANCELED to the caller.
                finish();
                break;
            case R.id.upphoto_goodphoto1:
                // Request codes 1 to 3 equal the slot numbers; onActivityResult subtracts one to
                // get the array index.
                pick(1);
                break;
            case R.id.upphoto_goodphoto2:
                pick(2);
                break;
            case R.id.upphoto_goodphoto3:
                pick(3);
                break;
            case R.id.upphoto_ok:
                StringBuilder joined = new StringBuilder();
                // Empty slots are skipped and the rest are joined in slot order, so slots 1 and 3
                // give "u1,u3"; feeding that text back in later puts u3 into slot 2.
                for (String photo : photos) {
                    if (photo != null) {
                        joined.append(joined.length() == 0 ? "" : ",").append(photo);
                    }
                }
                // With no photo the screen stays open and no result is set.
                if (joined.length() == 0) {
                    showMessage(getString(R.string.upphoto_none));
                    return;
                }
                // Uses the same "photos" key that initDatas reads, so the returned text can reopen
                // this screen with the same photos.
                setResult(RESULT_OK, new Intent().putExtra("photos", joined.toString()));
                finish();
                break;
        }
    }

    private void pick(int slot) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        try {
            startActivityForResult(intent, slot);
        } catch (ActivityNotFoundException e) {
            showMessage(getString(R.string.upphoto_nogallery));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The range check keeps request codes from other sources out of the array; a cancelled
        // pick or a missing Uri leaves the slot as it was.
        if (requestCode >= 1 && requestCode <= photos.length && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // Picking again for a filled slot replaces its earlier Uri.
            showPhoto(requestCode - 1, data.getData().toString());
            showTip();
        }
    }

    private void showPhoto(int index, String uri) {
        photos[index] = uri;
        // Both arrays must stay in slot order, since index selects the preview and its plus icon.
        ImageView[] images = {upphotoGoodphoto1iv, upphotoGoodphoto2iv, upphotoGoodphoto3iv};
        ImageView[] pluses = {upphotoGoodphoto1plus, upphotoGoodphoto2plus, upphotoGoodphoto3plus};
        // Relies on the context field that BaseActivity sets before initDatas runs; Picasso loads
        // asynchronously and crops to 300 by 300.
        Picasso.with(context).load(Uri.parse(uri)).resize(300, 300).centerCrop().into(images[index]);
        // The plus icon stays hidden, as nothing here clears a slot.
        pluses[index].setVisibility(View.GONE);
    }

    private void showTip() {
        int count = 0;
        for (String photo : photos) {
            count += photo == null ? 0 : 1;
        }
        // The format string receives the filled-slot count, for example 2 after two picks.
        upphotoTip.setText(getString(R.string.upphoto_tip_format, count));
    }
}
