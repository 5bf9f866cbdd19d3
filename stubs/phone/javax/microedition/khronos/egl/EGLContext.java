// Stand-in for the phone's EGL (there is no GPU here): Robolectric loads this package outside its
// sandbox, where the real one calls native code. Its EGL10 finds one config and does nothing else.
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {

    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
        new Class<?>[]{EGL10.class}, (proxy, method, args) -> {
            if (method.getName().equals("eglChooseConfig"))
                ((int[]) args[4])[0] = 1;
            if (method.getReturnType() == boolean.class)
                return true;
            return method.getReturnType() == int.class ? 0 : null;
        });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
