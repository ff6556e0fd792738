/*
 * One-shot attach listener. When the view it was registered on attaches, it unregisters from
 * firstFlower and finds the LifecycleOwner of flower. If there is one, it launches a
 * WorldFlowerLoadCoroutine with the canvas, planted flower and flower view in that owner's
 * lifecycleScope, and adds the resulting Job to canvas.getJobs(). Detaching does nothing.
 */
package app.diary.ui;

import android.view.View;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import app.net.result.PlantedFlower;

import emmo.diary.app.view.WorldFlowerView;
import emmo.diary.app.view.WorldUniverseCanvasView;

public final class WorldFlowerAttachListener implements View.OnAttachStateChangeListener {

    public final WorldFlowerView firstFlower;
    public final WorldFlowerView flower;
    public final WorldUniverseCanvasView canvas;
    public final PlantedFlower host;

    public WorldFlowerAttachListener(WorldFlowerView firstFlower, WorldFlowerView flower, WorldUniverseCanvasView canvas, PlantedFlower host) {
        this.firstFlower = firstFlower;
        this.flower = flower;
        this.canvas = canvas;
        this.host = host;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        // The listener is removed before anything else, so later attaches of firstFlower do not
        // call it again, even when no owner is found below.
        this.firstFlower.removeOnAttachStateChangeListener(this);
        WorldFlowerView flower = this.flower;
        androidx.lifecycle.LifecycleOwner owner = ViewTreeLifecycleOwner.get(flower);
        // With no LifecycleOwner in flower's view tree nothing is launched, and since the listener
        // is already gone there is no later retry.
        if (owner != null) {
            androidx.lifecycle.LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(owner);
            PlantedFlower plantedContainerHost = this.host;

            WorldUniverseCanvasView canvas = this.canvas;
            // The job follows the owner's lifecycleScope, which cancels it when that lifecycle is
            // destroyed. DEFAULT start schedules it at once with no extra context.
            kotlinx.coroutines.Job launch = kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new WorldFlowerLoadCoroutine(canvas, plantedContainerHost, flower, null));
            // Keeping the Job in the canvas's list lets the canvas reach every flower load it
            // started.
            canvas.getJobs().add(launch);
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
    }
}
