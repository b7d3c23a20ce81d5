package com.velnedex.widgets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AppSetup;
import unnamed.BaseContext;
import unnamed.CompositionProvider;
import unnamed.Dispatcher;
import unnamed.DispatcherHolder;
import unnamed.JobHandle;
import unnamed.ReceiverFinisher;
import unnamed.ReceiverTask;
import unnamed.Scope;
import unnamed.ScopeFactory;
import unnamed.TaskLauncher;
import unnamed.Threads;

public final class MidnightReceiver extends BroadcastReceiver {
    public static final int $stable = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        // goAsync() lets the broadcast outlive onReceive; the pending result travels with the
        // task, which must finish it once its work is done.
        ReceiverFinisher finisher = new ReceiverFinisher(1, goAsync());
        AppSetup.initialize(context);
        Context appContext = context.getApplicationContext();

        // The time is read once, before the task is queued, so the work sees when the broadcast
        // arrived rather than when it ran.
        final long currentTimeMillis = System.currentTimeMillis();
        JobHandle job = CompositionProvider.current();
        Dispatcher dispatcher = DispatcherHolder.dispatcher;
        BaseContext scopeContext = ScopeFactory.create(job, Threads.DEFAULT);
        TaskLauncher.launch(new Scope(scopeContext), null, null, new ReceiverTask(appContext, finisher, currentTimeMillis, null), 3);
    }
}
