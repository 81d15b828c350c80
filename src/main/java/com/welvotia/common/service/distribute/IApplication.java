/*
 * Declares the two Application hooks an implementer is forwarded: onCreate, and attachBaseContext
 * with the base context.
 */
package com.welvotia.common.service.distribute;

import android.app.Application;
import android.content.Context;

public interface IApplication {
    void applicationOnCreate(Application application);

    void attachBaseContext(Application application, Context context);
}
