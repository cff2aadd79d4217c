/*
 * Wraps a body in one of three concrete forms under an abstract base. BytesBody and StreamBody
 * each keep a single p_2, while HeadersAndBody pairs an X_2 with a d_2. Every subclass constructor
 * checks its arguments with Intrinsics, so a null argument throws before any field is set.
 */
package app.http;

import c9.X_2;
import io.ktor.utils.io.d_2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import o9.p_2;

public abstract class Body
{
    /**
     * Public route to the private no-argument constructor; the nested subclasses pass null for the
     * unused marker.
     */
    public Body(final DefaultConstructorMarker marker) {
        this();
    }
    
    private Body() {
        super();
    }
    
    public static final class BytesBody extends Body
    {
        private final p_2 body;
        
        public BytesBody(final p_2 body) {
            super(null);
            Intrinsics.checkNotNullParameter(body, "body");
            this.body = body;
        }
    }
    
    public static final class HeadersAndBody extends Body
    {
        private final X_2 headers;
        private final d_2 body;
        
        public HeadersAndBody(final X_2 headers, final d_2 body) {
            super(null);
            Intrinsics.checkNotNullParameter(headers, "headers");
            Intrinsics.checkNotNullParameter(body, "body");
            this.headers = headers;
            this.body = body;
        }
    }
    
    public static final class StreamBody extends Body
    {
        private final p_2 body;
        
        public StreamBody(final p_2 body) {
            super(null);
            Intrinsics.checkNotNullParameter(body, "body");
            this.body = body;
        }
    }
}
