// Stand-in for DSBridge's CompletionHandler (DSBridge is not served): how a native method answers the
// page's call. complete(...) answers and ends the call, setProgressData(...) answers and keeps it open.
package wendu.dsbridge;

public interface CompletionHandler<T> {
    void complete(T retValue);

    void complete();

    void setProgressData(T value);
}
