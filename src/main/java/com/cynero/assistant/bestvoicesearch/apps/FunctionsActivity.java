/*
 * Hub screen whose six image buttons each store a code in the static flage field, open Speaking,
 * and then show an AdColony interstitial if one is loaded and not expired. onCreate configures
 * AdColony, builds the interstitial listener and requests a banner. onResume requests an
 * interstitial whenever none is held or the held one has expired, and the listener keeps each
 * filled ad in the ad field for onClick to use. Back does not leave directly: it opens a dialog
 * whose buttons close the app, dismiss the dialog, or open the store page.
 */
package com.cynero.assistant.bestvoicesearch.apps;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.facebook.ads.NativeAdLayout;

public class FunctionsActivity extends AppCompatActivity implements View.OnClickListener {
    Dialog dialogN1;
    ImageView gogal, youtub, translat, contacts, dictionaryy, wikipedia;
    private NativeAdLayout nativeAdLayout;
    /**
     * Static, so the last chosen code outlives this instance and is visible to other classes in
     * the package: 1 gogal, 2 translat, 3 youtub, 4 contacts, 5 dictionaryy, 6 wikipedia.
     */
    static int flage;
    //Adcolony
    private RelativeLayout adContainer;
    /**
     * The last interstitial delivered to listener. It is null until the first fill and is kept
     * after showing, so callers check isExpired as well as null.
     */
    private AdColonyInterstitial ad;
    private AdColonyInterstitialListener listener;
    private AdColonyAdViewListener listener_b;
    /**
     * The banner currently placed in adContainer, remembered so loadBanner can remove it before
     * requesting another.
     */
    private AdColonyAdView adView_b;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_functions);
        //Adcolony
        adContainer = (RelativeLayout) findViewById(R.id.ad_container);
        // configure runs before the banner and interstitial requests. loadInterstital only builds
        // the listener, and the first request with it happens in onResume, which runs after
        // onCreate, so the listener exists by then.
        AdColony.configure(this,ZoneIDs.AppId,ZoneIDs.banner,ZoneIDs.interstitial2);
        //interstital
        loadInterstital();
        //banner
        loadBanner();
        // All six icons share this activity as their click listener, and onClick tells them apart
        // by reference.
        gogal = findViewById(R.id.gogal);
        youtub = findViewById(R.id.youtub);
        translat = findViewById(R.id.translat);
        contacts = findViewById(R.id.contact);
        dictionaryy = findViewById(R.id.dictionary);
        wikipedia = findViewById(R.id.wiki);
        gogal.setOnClickListener(this);
        youtub.setOnClickListener(this);
        translat.setOnClickListener(this);
        contacts.setOnClickListener(this);
        dictionaryy.setOnClickListener(this);
        wikipedia.setOnClickListener(this);

    }

    /**
     * super.onBackPressed is not called, so back never finishes the activity by itself; only the
     * dialog's yes button does that.
     */
    @Override
    public void onBackPressed() {
        MyAdvertisment.displayInterstitialadmob();
        BackpressNativeAdDialog();
    }

    public void rateApp() {
        try {
            // Tries the store app's market scheme first. If no activity handles it, startActivity
            // throws ActivityNotFoundException and the https store page is opened instead.
            Intent rateIntent = rateIntentForUrl("market://details?id=");
            startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            Intent rateIntent = rateIntentForUrl("https://play.google.com/store/apps/details?id=");
            startActivity(rateIntent);
        }
    }

    private Intent rateIntentForUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s%s", url, getPackageName())));
        // NO_HISTORY drops the store page from history once the user leaves it, and NEW_DOCUMENT
        // with MULTIPLE_TASK opens it in its own task rather than on top of this one.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        intent.addFlags(flags);
        return intent;
    }

    @Override
    public void onClick(View view) {
        // Each branch sets flage before starting Speaking, then shows the interstitial over the
        // new screen only if one is held and not expired. Otherwise it logs "expire" or "null" to
        // show why nothing appeared.
        if (view == gogal) {
            flage = 1;
            startActivity(new Intent(FunctionsActivity.this, Speaking.class));
            if (ad != null) {
                if (!ad.isExpired()) {
                    Log.e("log","show");
                    ad.show();
                } else {
                    Log.e("log","expire");
                }
            }
            else {
                Log.e("log","null");
            }

        } else if (view == youtub) {
            flage = 3;
            startActivity(new Intent(FunctionsActivity.this, Speaking.class));
            if (ad != null) {
                if (!ad.isExpired()) {
                    Log.e("log","show");
                    ad.show();
                } else {
                    Log.e("log","expire");
                }
            }
            else {
                Log.e("log","null");
            }

        } else if (view == translat) {
            flage = 2;
            startActivity(new Intent(getApplicationContext(), Speaking.class));
            if (ad != null) {
                if (!ad.isExpired()) {
                    Log.e("log","show");
                    ad.show();
                } else {
                    Log.e("log","expire");
                }
            }
            else {
                Log.e("log","null");
            }

        } else if (view == contacts) {
            flage = 4;
            startActivity(new Intent(getApplicationContext(), Speaking.class));
            if (ad != null) {
                if (!ad.isExpired()) {
                    Log.e("log","show");
                    ad.show();
                } else {
                    Log.e("log","expire");
                }
            }
            else {
                Log.e("log","null");
            }

        } else if (view == dictionaryy) {
            flage = 5;
            startActivity(new Intent(getApplicationContext(), Speaking.class));
            if (ad != null) {
                if (!ad.isExpired()) {
                    Log.e("log","show");
                    ad.show();
                } else {
                    Log.e("log","expire");
                }
            }
            else {
                Log.e("log","null");
            }

        } else if (view == wikipedia) {
            flage = 6;
            startActivity(new Intent(getApplicationContext(), Speaking.class));
            if (ad != null) {
                if (!ad.isExpired()) {
                    Log.e("log","show");
                    ad.show();
                } else {
                    Log.e("log","expire");
                }
            }
            else {
                Log.e("log","null");
            }
        }
    }

    /**
     * Returns true only when there is an active network that reports it is connected; a null
     * active network gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Builds a new dialog on every back press. Back or a touch outside cancels it and leaves the
     * activity open.
     */
    private void BackpressNativeAdDialog() {
        dialogN1 = new Dialog(this);
        dialogN1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogN1.setContentView(R.layout.backpressdialogwith_nativead);
        // The window is sized to its content and given a transparent background, so only the
        // layout's own shape is drawn.
        dialogN1.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogN1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogN1.setCanceledOnTouchOutside(true);
        dialogN1.setCancelable(true);

        ImageView icon = (ImageView) dialogN1.findViewById(R.id.icon);
        TextView yes = (TextView) dialogN1.findViewById(R.id.yes);
        TextView no = (TextView) dialogN1.findViewById(R.id.no);
        TextView rateus = (TextView) dialogN1.findViewById(R.id.rateus);

        final NativeAdLayout nativeAdLayout = (NativeAdLayout) dialogN1.findViewById(R.id.native_ad_containerB);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogN1.dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // finishAffinity closes this activity and the ones below it in the task that share
                // its affinity, so the app's screens end in one step.
                ActivityCompat.finishAffinity(FunctionsActivity.this);
                finish();
            }
        });
        rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed only after the store intent has been started.
                rateApp();
                dialogN1.dismiss();
            }
        });
        dialogN1.show();
    }
    //Adcolony
    public void loadBanner() {
        // When a banner fills, its view is added to adContainer and kept in adView_b; the other
        // callbacks only log.
        listener_b = new AdColonyAdViewListener() {
            @Override
            public void onRequestFilled(AdColonyAdView ad) {
                Log.e("log","Banner Load");
                adContainer.addView(ad);
                adView_b = ad;
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                super.onRequestNotFilled(zone);
                Log.e("log","Banner Not Load");

            }

            @Override
            public void onOpened(AdColonyAdView ad) {
                super.onOpened(ad);
                Log.d("log", "onOpened");
            }

            @Override
            public void onClosed(AdColonyAdView ad) {
                super.onClosed(ad);
                Log.d("log", "onClosed");
            }

            @Override
            public void onClicked(AdColonyAdView ad) {
                super.onClicked(ad);
                Log.d("log", "onClicked");
            }

            @Override
            public void onLeftApplication(AdColonyAdView ad) {
                super.onLeftApplication(ad);
                Log.d("log", "onLeftApplication");
            }
        };
        // Removes the banner from an earlier fill before a new request, so repeated calls do not
        // stack banners in the container.
        if (adContainer.getChildCount() > 0) {
            adContainer.removeView(adView_b);
        }
        AdColony.requestAdView(ZoneIDs.banner, listener_b, AdColonyAdSize.BANNER);
    }

    public void loadInterstital() {
        // Each filled interstitial is stored in ad. A not-filled result leaves ad unchanged, so
        // onClick then logs "null" or "expire".
        listener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
                ad = adColonyInterstitial;
                Log.e("log","onRequestFilled");
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                Log.e("log","onRequestNotFilled ");
            }

            @Override
            public void onOpened(AdColonyInterstitial ad) {
                Log.e("log","onOpened ");
            }

            @Override
            public void onExpiring(AdColonyInterstitial ad) {
                // When the held ad is about to expire, a replacement is requested with this same
                // listener, so the new fill also lands in ad.
                Log.e("log","onExpiring");
                //Adcolony call for new full screen Ad
                AdColony.requestInterstitial(ZoneIDs.interstitial2, this);
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests a new interstitial on each resume when none is held or the held one has
        // expired; a still-valid ad is kept for the next click.
        if (ad==null ) {
            Log.e("log", "onResume");
            AdColony.requestInterstitial(ZoneIDs.interstitial2,listener);
        }else if(ad.isExpired()){
            Log.e("log", "onResume");
            AdColony.requestInterstitial(ZoneIDs.interstitial2,listener);
        }
    }
}
