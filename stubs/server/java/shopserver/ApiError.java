package shopserver;

/** An answer other than success: the code and msg go into the envelope. */
public class ApiError extends RuntimeException {
    public final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }

    /** An error the user must see (BaseObserver only logs codes 1 to 9). */
    public static ApiError fail(String msg) {
        return new ApiError(400, msg);
    }
}
