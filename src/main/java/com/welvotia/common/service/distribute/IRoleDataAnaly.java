/*
 * Declares the role events a channel reports, each with the activity: a role's creation and its
 * level changes.
 */
package com.welvotia.common.service.distribute;

import android.app.Activity;

import com.welvotia.common.model.JHRoleData;

public interface IRoleDataAnaly {
    void roleCreate(Activity activity, JHRoleData info);

    void roleLevelUpdate(Activity activity, JHRoleData info);
}
