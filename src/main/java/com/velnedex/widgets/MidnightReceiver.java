/*
 * Handles a broadcast by running app setup and then launching a ReceiverTask on a background
 * coroutine while the broadcast stays open through goAsync. The task gets the application context,
 * the finisher built around the pending result, and the wall-clock time taken when the broadcast
 * arrived.
 */
package com.velnedex.widgets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import unnamed.AppSetup;
import unnamed.ReceiverFinisher;
import unnamed.ReceiverTask;

public final class MidnightReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // goAsync must be called inside onReceive. Its pending result goes to the task through the
        // finisher, so the broadcast can outlive this method.
        ReceiverFinisher finisher = new ReceiverFinisher(1, goAsync());
        AppSetup.initialize(context);
        Context appContext = context.getApplicationContext();

        // The time is read once here, so the task works from the moment of receipt rather than
        // from when the coroutine starts.
        final long currentTimeMillis = System.currentTimeMillis();
        // The supervisor job has no parent, so this scope is tied to no other lifecycle.
        CompletableJob job = SupervisorKt.SupervisorJob(null);
        CoroutineContext scopeContext = job.plus(Dispatchers.getDefault());
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(scopeContext), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReceiverTask(appContext, finisher, currentTimeMillis, null));
    }
}
