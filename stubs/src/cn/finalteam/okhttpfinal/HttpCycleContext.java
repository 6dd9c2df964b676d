// Stand-in for okhttpfinal's HttpCycleContext: the owner of a request (an activity or service),
// named by a key that the stand-in HttpRequest puts on each request as its tag.
package cn.finalteam.okhttpfinal;

public interface HttpCycleContext {
    String getHttpTaskKey();
}
