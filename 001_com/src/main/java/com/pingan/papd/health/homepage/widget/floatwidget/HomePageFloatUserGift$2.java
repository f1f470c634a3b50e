package com.pingan.papd.health.homepage.widget.floatwidget;

import android.support.v4.app.FragmentManager;

import com.pingan.papd.health.homepage.model.TridentGiftPackage;

import io.reactivex.functions.Consumer;

 /**
  * Passes a loaded gift package to showGift together with the fragment manager given at creation.
  * It keeps a reference to the view for as long as it is held.
  */
 class HomePageFloatUserGift$2 implements Consumer<TridentGiftPackage> {
    FragmentManager fragmentManager;
    HomePageFloatUserGift target;
    
    HomePageFloatUserGift$2(HomePageFloatUserGift target2, FragmentManager fragmentManager) {
        this.target = target2;
        this.fragmentManager = fragmentManager;
    }

    public void accept(TridentGiftPackage giftPackage) throws Exception {
        this.target.showGift(giftPackage, this.fragmentManager);
    }
}
