package app.reflect;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Member;
import java.lang.reflect.Modifier;

/**
 * Helpers of the reflective method lookup in NetUtil (the rules of commons-lang MemberUtils):
 * accessibility, eligibility of a member, and the cost of passing arguments of some types to
 * parameters of other types (lower = closer match).
 */
public final class ReflectUtil {

    private static final int ACCESS_TEST = Modifier.PUBLIC | Modifier.PROTECTED | Modifier.PRIVATE;

    /** Primitive widening order. */
    private static final Class<?>[] ORDERED_PRIMITIVE_TYPES = {Byte.TYPE, Short.TYPE,
            Character.TYPE, Integer.TYPE, Long.TYPE, Float.TYPE, Double.TYPE};

    private ReflectUtil() {
    }

    /**
     * Makes a public member of a non-public class callable (setAccessible); failures (e.g. a
     * security manager) are ignored.
     */
    public static void makeAccessible(AccessibleObject o) {
        if (o == null || o.isAccessible()) {
            return;
        }
        Member m = (Member) o;
        if (Modifier.isPublic(m.getModifiers())
                && isPackageAccess(m.getDeclaringClass().getModifiers())) {
            try {
                o.setAccessible(true);
            } catch (SecurityException ignored) {
            }
        }
    }

    static boolean isPackageAccess(int modifiers) {
        return (modifiers & ACCESS_TEST) == 0;
    }

    /** A public member that is not synthetic. */
    public static boolean isEligible(Member m) {
        return m != null && Modifier.isPublic(m.getModifiers()) && !m.isSynthetic();
    }

    /**
     * Total cost of converting the argument types to the parameter types: 0 for the same class,
     * more for each superclass / interface / widening step.
     */
    public static float matchScore(Class<?>[] srcArgs, Class<?>[] destArgs) {
        float totalCost = 0.0f;
        for (int i = 0; i < srcArgs.length && i < destArgs.length; i++) {
            totalCost += getObjectTransformationCost(srcArgs[i], destArgs[i]);
        }
        return totalCost;
    }

    private static float getObjectTransformationCost(Class<?> srcClass, Class<?> destClass) {
        if (destClass.isPrimitive()) {
            return getPrimitivePromotionCost(srcClass, destClass);
        }
        float cost = 0.0f;
        while (srcClass != null && !destClass.equals(srcClass)) {
            if (destClass.isInterface() && destClass.isAssignableFrom(srcClass)) {
                // slight penalty for an interface match
                cost += 0.25f;
                break;
            }
            cost++;
            srcClass = srcClass.getSuperclass();
        }
        if (srcClass == null) {
            // converting to Object from an interface
            cost += 1.5f;
        }
        return cost;
    }

    private static float getPrimitivePromotionCost(final Class<?> srcClass, final Class<?> destClass) {
        float cost = 0.0f;
        Class<?> cls = srcClass;
        if (!cls.isPrimitive()) {
            // unboxing costs a little
            cost += 0.1f;
            cls = unbox(cls);
        }
        for (int i = 0; cls != destClass && i < ORDERED_PRIMITIVE_TYPES.length; i++) {
            if (cls == ORDERED_PRIMITIVE_TYPES[i]) {
                cost += 0.1f;
                if (i < ORDERED_PRIMITIVE_TYPES.length - 1) {
                    cls = ORDERED_PRIMITIVE_TYPES[i + 1];
                }
            }
        }
        return cost;
    }

    private static Class<?> unbox(Class<?> cls) {
        if (cls == Integer.class) return Integer.TYPE;
        if (cls == Long.class) return Long.TYPE;
        if (cls == Short.class) return Short.TYPE;
        if (cls == Byte.class) return Byte.TYPE;
        if (cls == Character.class) return Character.TYPE;
        if (cls == Float.class) return Float.TYPE;
        if (cls == Double.class) return Double.TYPE;
        if (cls == Boolean.class) return Boolean.TYPE;
        return cls;
    }
}
