// Stand-in for the company's backend (not the real one): a refused request, answered {"status":"0","msg":msg,"data":data}.
package stub.backend;

public class ApiError extends RuntimeException {
    public final Object data;

    public ApiError(String msg) { this(msg, null); }

    public ApiError(String msg, Object data) {
        super(msg);
        this.data = data;
    }
}
