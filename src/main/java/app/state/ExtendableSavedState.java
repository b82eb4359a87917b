/*
 * Saved view state that carries a map of named Bundles alongside the parent state, so extra
 * components can store their own state. writeToParcel appends the map after the superclass data as
 * a count, a string array of keys and a typed array of Bundles. The private Parcel constructor
 * reads these back in that same order and pairs keys with Bundles by index. CREATOR routes
 * restoring to that constructor.
 */
package app.state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

public class ExtendableSavedState extends AbsSavedState {
    public final SimpleArrayMap<String, Bundle> extraStates;

    @Override
    public String toString() {
        return "ExtendableSavedState{"
                + Integer.toHexString(System.identityHashCode(this))
                + " states="
                + extraStates
                + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        int N = extraStates.size();
        dest.writeInt(N);
        String[] keys = new String[N];
        Bundle[] states = new Bundle[N];
        // Splits the map into parallel arrays so that keys[i] belongs to states[i]. For example, a
        // map of {"a"→b1, "b"→b2} is written as N=2, ["a","b"], [b1,b2].
        for (int i = 0; i < N; i++) {
            keys[i] = extraStates.keyAt(i);
            states[i] = extraStates.valueAt(i);
        }
        dest.writeStringArray(keys);
        dest.writeTypedArray(states, 0);
    }


    public ExtendableSavedState(Parcelable superState) {
        super(superState);
        extraStates = new SimpleArrayMap<>();
    }


    private ExtendableSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
        // The read order must mirror writeToParcel exactly: the count, then the keys, then the
        // Bundles. The arrays are sized from N before being filled.
        final int N = in.readInt();
        final String[] keys = new String[N];
        in.readStringArray(keys);
        final Bundle[] states = new Bundle[N];
        in.readTypedArray(states, Bundle.CREATOR);
        // Sized to N up front so the puts below do not grow the map.
        extraStates = new SimpleArrayMap<String, Bundle>(N);
        for (int i = 0; i < N; i++) {
            extraStates.put(keys[i], states[i]);
        }
    }

    public static final Creator<ExtendableSavedState> CREATOR =
            new ClassLoaderCreator<ExtendableSavedState>() {
                @Override
                public ExtendableSavedState createFromParcel(Parcel in) {
                    return new ExtendableSavedState(in, null);
                }

                @Override
                public ExtendableSavedState createFromParcel(Parcel in, ClassLoader loader) {
                    return new ExtendableSavedState(in, loader);
                }

                @Override
                public ExtendableSavedState[] newArray(int size) {
                    return new ExtendableSavedState[size];
                }
            };
}
