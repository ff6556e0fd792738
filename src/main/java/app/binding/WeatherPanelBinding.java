/*
 * Binds the weather panel layout: a GlobalEmmoBackground root containing condition, temperature
 * and location texts, a ConstraintLayout container, an overlay FrameLayout and a
 * WeatherParticleView. inflate creates the panel unattached, optionally adds it to a parent, and
 * hands the root to bind. bind resolves the six children in a fixed order and either builds the
 * binding or throws, naming the first id it could not find. getRoot then returns the background
 * root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.background.GlobalEmmoBackground;
import emmo.diary.app.view.weather.WeatherParticleView;
import androidx.viewbinding.ViewBinding;

public final class WeatherPanelBinding implements ViewBinding {

    public final GlobalEmmoBackground background;
    public final EmmoTextView conditionText;
    public final ConstraintLayout container;
    public final FrameLayout overlayFrame;
    public final WeatherParticleView particleView;
    public final EmmoTextView temperatureText;
    public final EmmoTextView locationText;

    public WeatherPanelBinding(
            GlobalEmmoBackground background,
            EmmoTextView conditionText,
            EmmoTextView temperatureText,
            EmmoTextView locationText,
            ConstraintLayout container,
            FrameLayout overlayFrame,
            WeatherParticleView particleView
    ) {
        this.background = background;
        this.conditionText = conditionText;
        this.temperatureText = temperatureText;
        this.locationText = locationText;
        this.container = container;
        this.overlayFrame = overlayFrame;
        this.particleView = particleView;
    }

    /**
     * Resolves conditionText, temperatureText, locationText, container, overlayFrame and
     * particleView in that order. id is set before each lookup, so the break leaves it on the
     * failing view. If overlayFrame is missing, the four earlier views were found, particleView is
     * never looked up, and the message names overlayFrame. A found view of the wrong class throws
     * ClassCastException at its cast instead.
     */
    public static WeatherPanelBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.conditionText;
            EmmoTextView conditionText = (EmmoTextView) ViewFinder.findChildViewById(rootView, id);
            if (conditionText == null) {
                break missingId;
            }

            id = R.id.temperatureText;
            EmmoTextView temperatureText = (EmmoTextView) ViewFinder.findChildViewById(rootView, id);
            if (temperatureText == null) {
                break missingId;
            }

            id = R.id.locationText;
            EmmoTextView locationText = (EmmoTextView) ViewFinder.findChildViewById(rootView, id);
            if (locationText == null) {
                break missingId;
            }

            id = R.id.container;
            ConstraintLayout container = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.overlayFrame;
            FrameLayout overlayFrame = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
            if (overlayFrame == null) {
                break missingId;
            }

            id = R.id.particleView;
            WeatherParticleView particleView = (WeatherParticleView) ViewFinder.findChildViewById(rootView, id);
            if (particleView == null) {
                break missingId;
            }

            // The root is cast to GlobalEmmoBackground only after all six children are found.
            return new WeatherPanelBinding((GlobalEmmoBackground) rootView, conditionText, temperatureText, locationText, container, overlayFrame, particleView);
        }

        // Reached only through a break out of the labelled block; getResourceName converts the
        // numeric id into a name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Uses a null parent, so the panel's root gets no layout params from a container and stays
     * detached.
     */
    public static WeatherPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached so viewGroup can still supply layout params. With attachToParent true the view
     * is added here, so viewGroup must then be non-null.
     */
    public static WeatherPanelBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent) {
        int layoutId = R.layout.weather_panel;
        // attachToRoot is false so the return value is the panel root itself, which bind then
        // casts.
        View inflate = inflater.inflate(layoutId, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public final View getRoot() {
        return background;
    }
}
