package cn.talrilix.sdk.tools;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Objects;

/**
 * Compares and copies the settings objects of the camera (P2PData* configs) field by field,
 * through their public instance fields.
 */
public class ObjectsTool {

    /** True when both are of one class and every public instance field holds an equal value. */
    public <T> boolean isDataSame(T a, T b) {
        if (a == null || b == null || a.getClass() != b.getClass())
            return false;
        try {
            for (Field f : a.getClass().getFields()) {
                if (Modifier.isStatic(f.getModifiers()))
                    continue;
                if (!Objects.deepEquals(f.get(a), f.get(b)))
                    return false;
            }
        } catch (IllegalAccessException e) {
            return false;
        }
        return true;
    }

    /** Copies every public, non-final instance field of src into dst. False when nothing could be copied. */
    public <T> boolean copyAttrValue2NewObj(T src, T dst) {
        if (src == null || dst == null || src.getClass() != dst.getClass())
            return false;
        try {
            for (Field f : src.getClass().getFields()) {
                int nMod = f.getModifiers();
                if (Modifier.isStatic(nMod) || Modifier.isFinal(nMod))
                    continue;
                f.set(dst, f.get(src));
            }
        } catch (IllegalAccessException e) {
            return false;
        }
        return true;
    }
}
