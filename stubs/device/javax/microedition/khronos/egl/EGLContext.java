// GPU stand-in: Android's EGLContext, whose getEGL() gives an EGL10 that answers success, offers
// one config and no config attributes, and draws nothing. It comes before android-all on the test
// class path.
package javax.microedition.khronos.egl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {

    private static final EGL EGL = (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(),
            new Class<?>[]{EGL10.class}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    if (method.getName().equals("eglChooseConfig")) {
                        EGLConfig[] configs = (EGLConfig[]) args[2];
                        if (configs != null && configs.length > 0) {
                            configs[0] = new EGLConfig() {
                            };
                        }
                        ((int[]) args[4])[0] = 1;
                        return true;
                    }
                    if (method.getName().equals("eglGetConfigAttrib")) {
                        return false;
                    }
                    if (method.getReturnType() == boolean.class) {
                        return true;
                    }
                    if (method.getReturnType() == int.class) {
                        return EGL10.EGL_SUCCESS;
                    }
                    return null;
                }
            });

    public static EGL getEGL() {
        return EGL;
    }

    public abstract GL getGL();
}
