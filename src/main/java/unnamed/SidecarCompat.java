/*
 * Reads and writes posture and display features on sidecar types. Direct field access is tried
 * first. If the runtime class lacks the field (NoSuchFieldError), it falls back to a public getter
 * or setter looked up by reflection. When that lookup or call fails, the readers return defaults
 * (posture 0, an empty list), and setPosture does nothing.
 */
package unnamed;

import androidx.window.sidecar.SidecarDeviceState;
import androidx.window.sidecar.SidecarWindowLayoutInfo;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Objects;

public final class SidecarCompat {

  public static int getPosture(SidecarDeviceState state) {
    try {
      return state.posture;
    } catch (NoSuchFieldError fieldError) {
      try {
         Object posture = SidecarDeviceState.class.getMethod("getPosture").invoke(state);
         // A null result from the getter throws NullPointerException, and this catch does not
         // handle it.
         Objects.requireNonNull(posture);
         return (Integer)posture;
      } catch (NoSuchMethodException e) {
         return 0;
      } catch (IllegalAccessException e) {
         return 0;
      } catch (InvocationTargetException e) {
         return 0;
      }
    }
  }

  public static int getNormalizedPosture(SidecarDeviceState state) {
    int posture = getPosture(state);
    // Any posture outside 0 to 4 becomes 0, so both 7 and -1 give 0.
    if (posture < 0 || posture > 4) {
      posture = 0;
    }

    return posture;
  }

  public static List getDisplayFeatures(SidecarWindowLayoutInfo info) {
    List result = EmptyListValue.INSTANCE;

    List features;
    try {
      features = info.displayFeatures;
    } catch (NoSuchFieldError fieldError) {
      try {
         Object value = SidecarWindowLayoutInfo.class.getMethod("getDisplayFeatures").invoke(info);
         Objects.requireNonNull(value);
         // Unlike the field path, a null list here throws instead of becoming the empty list.
         return (List)value;
      } catch (NoSuchMethodException e) {
         return result;
      } catch (IllegalAccessException e) {
         return result;
      } catch (InvocationTargetException e) {
         return result;
      }
    }

    // A null field value gives the empty list.
    if (features != null) {
      result = features;
    }

    return result;
  }

  public static void setPosture(SidecarDeviceState state, int posture) {
    try {
      state.posture = posture;
    } catch (NoSuchFieldError fieldError) {
      try {
         // Failures of the reflective setter are swallowed, so the posture may stay as it was.
         SidecarDeviceState.class.getMethod("setPosture", int.class).invoke(state, Integer.valueOf(posture));
      } catch (NoSuchMethodException e) {
      } catch (IllegalAccessException e) {
      } catch (InvocationTargetException e) {
      }

    }
  }
}
