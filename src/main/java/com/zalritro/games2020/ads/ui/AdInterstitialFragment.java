/*
 * Shows an in-app interstitial ad as a fragment and reports its life cycle to AppMetrica. When the
 * view is created, it increments the shared ad counter in MainActivity, sets the shared active
 * flag, picks a random Lottie animation for the cover layout and reads the "AdPlace" argument. The
 * argument value is the placement key in every event it sends: shown, clicked and closed. The
 * cover fades out after a timer, and a second timer then reveals the close button. Closing removes
 * the fragment, clears the active flag and, for the back-button placement only, posts a sticky
 * go-back event.
 */
package com.zalritro.games2020.ads.ui;

import android.animation.Animator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.core.events.bus.EventBusMessages;

import com.airbnb.lottie.LottieAnimationView;
import com.zalritro.games2020.MainActivity;
import com.zalritro.games2020.R;
import com.yandex.metrica.YandexMetrica;

import org.greenrobot.eventbus.EventBus;

import java.util.Random;

public class AdInterstitialFragment extends Fragment {
    private View view;
    private String analyticEventPlace;
    private LottieAnimationView adBreakAnimation;
    private Button closeBtn;
    /**
     * Waits 2500 ms, then fades adBreakLayout to alpha 0 over 500 ms. The close-button timer
     * starts only from onAnimationEnd, so the button appears about 2500 + 500 + 2000 = 5000 ms
     * after this is called. It needs view to be inflated already, because adBreakLayout is looked
     * up at call time.
     */
    private void CloseAdBreakLayoutTimer(){
        ConstraintLayout adBreakLayout = view.findViewById(R.id.adBreakLayout);
        long timerTime = 2500;
        // The tick interval equals the total time, so the timer acts as a single delay and the
        // empty onTick does no useful work.
        new CountDownTimer(timerTime,timerTime) {
            @Override
            public void onTick(long millisUntilFinished) {
            }
            @Override
            public void onFinish() {
                Log.i("Tag", "done!");
                adBreakLayout.animate()
                        .alpha(0f)
                        .setDuration(500)
                        .setListener(new Animator.AnimatorListener() {
                            @Override public void onAnimationEnd(Animator animationEnd) {
                                // GONE, not just transparent, so the faded cover no longer takes
                                // up layout space or catches touches meant for the views beneath
                                // it.
                                adBreakLayout.setVisibility(View.GONE);
                                ShowCloseBtn();
                            }
                            @Override public void onAnimationStart(Animator animationStart) { }
                            @Override public void onAnimationCancel(Animator animationCancel) { }
                            @Override public void onAnimationRepeat(Animator animationRepeat) { }
                        });
            }
        }.start();
    }
    
    /**
     * Second delay of 2000 ms before the close button appears; the closeBtn field must already be
     * assigned when onFinish runs.
     */
    private void ShowCloseBtn(){
        long timerTime = 2000;
        new CountDownTimer(timerTime, timerTime) {
            @Override
            public void onTick(long millisUntilFinished) {
            }
            @Override
            public void onFinish() {
                closeBtn.setVisibility(View.VISIBLE);
            }
        }.start();
    }
    
    /**
     * The parameter shadows the view field and is not used. Removal is committed before the flag
     * and event updates, but commit() is asynchronous, so the fragment is still attached while the
     * remaining lines run. analyticEventPlace must be non-null here, since equals is called on it,
     * so the fragment needs the "AdPlace" argument.
     */
    public void onCloseBtnClick(View view) {
        getFragmentManager()
                .beginTransaction()
                .remove(this)
                .commit();
        Log.d("fragment_debug", "Click on closeBtn");
        
        
        // Static flag shared with MainActivity; onCreateView sets it true, and this is where it
        // returns to false.
        MainActivity.isAdInterstitialFragmentActive = false;
        SendAppmetricaEvent("AdsClosed", analyticEventPlace,"Blastamania_1" );
        if(   analyticEventPlace.equals("InterstitialGamePlayLevel")) {
            // Gameplay ads need no follow-up.
        }else if(analyticEventPlace.equals("InterstitialGameBackBtn")){
            // Sticky, so EventBus keeps the last ForGoBackEvent and also delivers it to
            // subscribers that register after this post.
            EventBus.getDefault().postSticky(new EventBusMessages.ForGoBackEvent());
        }
    }
    
    private void CloseBtnFun(){
        closeBtn.setOnClickListener(this::onCloseBtnClick);
    }
    
    /**
     * Each banner tap first reports "AdsClicked" with the current placement, then opens a system
     * chooser for an ACTION_VIEW intent on the tracking URL. The event is sent even if the user
     * then backs out of the chooser.
     */
    private void ClickOnBannerBtnFun(){
        Button bannerBtn = (Button) view.findViewById(R.id.AdInterstitialBannerBtn);
        bannerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("fragment_debug", "Click on fragment");
                SendAppmetricaEvent("AdsClicked", analyticEventPlace,"Blastamania_1" );
                Intent intent = Intent.createChooser(
                        new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://redirect.appmetrica.yandex.com/serve/YOUR_TRACKER_ID")), "Choose from below");
                startActivity(intent);
            }
        });
        
    }
    
    /**
     * Builds a two-level JSON object by string concatenation under the event name "AdsEventLocal".
     * For example, ("AdsShowed", "InterstitialGameBackBtn", "Blastamania_1") yields
     * {"AdsShowed":{"InterstitialGameBackBtn":"Blastamania_1"}}.
     */
    private void SendAppmetricaEvent(String event1, String event2, String event3){
        YandexMetrica.reportEvent("AdsEventLocal", "{\""+event1+"\":{\"" +event2+ "\":\""+event3+"\"}}");
    }
    
    private void RandomAnimationLootie(){
        Random r = new Random();
        // nextInt(8) returns 0 to 7, and each value maps to exactly one of the eight branches, so
        // every animation can be chosen with equal chance. Adding an animation means raising the
        // bound as well as adding a branch.
        int i1 = r.nextInt(8);
        if(i1 == 0){
            adBreakAnimation.setAnimation(R.raw.adbreak1);
        }else if(i1 == 1) {
            adBreakAnimation.setAnimation(R.raw.adbreak8);
        }else if(i1 == 2){
            adBreakAnimation.setAnimation(R.raw.adbreak6);
        }else if(i1 == 3){
            adBreakAnimation.setAnimation(R.raw.adbreak7);
        }else if(i1 == 4){
            adBreakAnimation.setAnimation(R.raw.adbreak5);
        }else if(i1 == 5) {
            adBreakAnimation.setAnimation(R.raw.adbreak_1);
        }else if(i1 == 6) {
            adBreakAnimation.setAnimation(R.raw.adbreak_2);
        }else if(i1 == 7) {
            adBreakAnimation.setAnimation(R.raw.adbreak_3);
        }
        
    }
    
    public AdInterstitialFragment() {
        // Required empty public constructor
    }

    /**
     * Views are looked up before the helper calls, because the timers and listeners read the
     * adBreakAnimation, closeBtn and view fields. analyticEventPlace is assigned afterwards, which
     * works only because its readers run later on a click. getArguments() must return a Bundle, or
     * this throws.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Counts every time the ad view is built, including re-creation of the same fragment's
        // view.
        MainActivity.showedAdsLocalInt++;
        MainActivity.isAdInterstitialFragmentActive = true;
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_ad_interstitial, container, false);

        adBreakAnimation = view.findViewById(R.id.adBreakAnimation);
        closeBtn = (Button) view.findViewById(R.id.AdInterstitialCloseBtn);

        RandomAnimationLootie();
        CloseAdBreakLayoutTimer();
        CloseBtnFun();
        ClickOnBannerBtnFun();
        
        Bundle args = getArguments();
        analyticEventPlace = args.getString("AdPlace");
        Log.d("fragment_debug", analyticEventPlace);
    
        SendAppmetricaEvent("AdsShowed", analyticEventPlace, "Blastamania_1");
        Log.d("fragment_debug", String.valueOf(MainActivity.showedAdsLocalInt));
        
        return view;
    }
}
