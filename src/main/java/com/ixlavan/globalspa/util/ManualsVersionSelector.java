/*
 * Picks which edition of the manuals to open from the spa's details and the running app, then
 * starts the manuals activity with that edition's model year. When no spa details exist, it opens
 * a model-selection dialog that is handed this selector.
 */
package com.ixlavan.globalspa.util;

import android.content.Context;

import com.ixlavan.globalspa.activities.manuals_errors.ManualsAndErrorsActivity;
import com.ixlavan.globalspa.api.ColdtubSessionManager;
import com.ixlavan.globalspa.components.dialog.ManualSelectModelDialog;
import com.ixlavan.globalspa.json.SpaInformation;

public class ManualsVersionSelector
{
    /**
     * Each edition carries the model year that setVersion passes into the manuals intent.
     */
    public enum ManualVersion {
        COLDFIRE_ARCTICSPA(2019),
        YOCTO_ARCTICSPA(2020),
        COLDFIRE_COLDTUB(2022),
        YOCTO_COLDTUB(2023);

        private final int _year;

        private ManualVersion(int year) {
            _year = year;
        }

        public int getModelYear() { return _year; }
    }

    private final Context _cxt;

    public ManualsVersionSelector(Context cxt) {
        _cxt = cxt;
    }

    public void show(SpaInformation info) {
        if (info == null) {
            // no spa information available, ask the user to choose the model
            new ManualSelectModelDialog(_cxt, this).show();
        } else if (ColdtubSessionManager.isColdtubApp()) {
            // The app decides between the Coldtub and Arctic Spa editions, and isYocto decides
            // between the two boards. A Coldtub app with a Yocto spa opens 2023, while an Arctic
            // Spa app with a non-Yocto spa opens 2019.
            setVersion(info.isYocto() ? ManualVersion.YOCTO_COLDTUB : ManualVersion.COLDFIRE_COLDTUB);
        } else {
            setVersion(info.isYocto() ? ManualVersion.YOCTO_ARCTICSPA : ManualVersion.COLDFIRE_ARCTICSPA);
        }
    }

    /**
     * Only the edition's model year goes into the intent; the activity is started from the context
     * given at construction.
     */
    public void setVersion(ManualVersion version) {
        _cxt.startActivity(ManualsAndErrorsActivity.GenerateIntent(_cxt, version.getModelYear()));
    }
}
