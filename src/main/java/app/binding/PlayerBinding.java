/*
 * Binds the player screen, which has a GlobalEmmoBackground root holding a media3 PlayerView and a
 * title bar. inflate creates the layout and passes it to bind. bind finds player_view and then
 * title_bar, and throws with the first missing id's name before any binding is built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.ui.PlayerView;

import emmo.diary.app.R;
import emmo.diary.app.view.background.GlobalEmmoBackground;
import emmo.diary.app.view.titlebar.EmmoTitleBar;
import app.core.handler.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class PlayerBinding implements ViewBinding {
    /**
     * The root is the view given to bind, cast to GlobalEmmoBackground, and getRoot returns it.
     */
    public final GlobalEmmoBackground root;

    public final PlayerView playerView;

    public final EmmoTitleBar titleBar;

    public PlayerBinding(GlobalEmmoBackground root,
            PlayerView playerView, EmmoTitleBar titleBar) {
        this.root = root;
        this.playerView = playerView;
        this.titleBar = titleBar;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static PlayerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PlayerBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params. Any attaching happens in the next step and needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.emmo_activity_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PlayerBinding bind(View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.player_view;
            PlayerView playerView = (PlayerView) ViewFinder.findView(rootView, id);
            if (playerView == null) {
                break missingId;
            }

            // This lookup is reached only if player_view was found, so a missing title_bar is
            // reported only when player_view is present.
            id = R.id.title_bar;
            EmmoTitleBar playerBar = (EmmoTitleBar) ViewFinder.findView(rootView, id);
            if (playerBar == null) {
                break missingId;
            }

            // The root is cast only after both lookups succeed. A root of another type throws
            // ClassCastException instead of the missing-view exception.
            return new PlayerBinding((GlobalEmmoBackground) rootView, playerView, playerBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
