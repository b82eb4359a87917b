/*
 * Writes an ExtendableSavedState holding a Bundle super state and two extra Bundles to one Parcel.
 * It then reads the state back once through CREATOR and once through its ClassLoaderCreator form,
 * and checks that both restore the same content.
 */
package app.state;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtendableSavedStateTest {

    @Test
    public void extraStatesAndSuperStateSurviveParcelInBothForms() {
        Bundle superState = new Bundle();
        superState.putString("view", "super");
        ExtendableSavedState state = new ExtendableSavedState(superState);
        for (int i = 1; i <= 2; i++) {
            Bundle extra = new Bundle();
            extra.putInt("n", i);
            state.extraStates.put("key" + i, extra);
        }
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);

        for (int form = 0; form < 2; form++) {
            // Both reads use the same parcel, so it is rewound to the start before each one.
            parcel.setDataPosition(0);
            ExtendableSavedState read = form == 0 ? ExtendableSavedState.CREATOR.createFromParcel(parcel)
                    : ((Parcelable.ClassLoaderCreator<ExtendableSavedState>) ExtendableSavedState.CREATOR)
                    .createFromParcel(parcel, getClass().getClassLoader());
            // Each extra Bundle holds its own number, so extras swapped between keys would be
            // caught.
            assertEquals(2, read.extraStates.size());
            assertEquals(1, read.extraStates.get("key1").getInt("n"));
            assertEquals(2, read.extraStates.get("key2").getInt("n"));
            assertEquals("super", ((Bundle) read.getSuperState()).getString("view"));
        }
    }
}
