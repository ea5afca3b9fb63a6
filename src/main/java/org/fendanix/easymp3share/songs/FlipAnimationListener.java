/*
 * Completes a card flip: when the flip-out ends, it hides the first image, shows the second and
 * plays the owner's flip-in animation on it.
 */
package org.fendanix.easymp3share.songs;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

class FlipAnimationListener implements Animation.AnimationListener {

    final CardClickListener owner;
    final ImageView fromView;
    final ImageView toView;

    FlipAnimationListener(CardClickListener owner, ImageView fromView, ImageView toView){
        this.owner = owner;
        this.fromView = fromView;
        this.toView = toView;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Visibility is switched before the flip-in starts, so the incoming image is visible while
        // it animates.
        fromView.setVisibility(View.INVISIBLE);
        toView.setVisibility(View.VISIBLE);
        toView.startAnimation(owner.flipInAnimation);
    }
}
