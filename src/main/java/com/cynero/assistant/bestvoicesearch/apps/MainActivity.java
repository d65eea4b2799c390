/*
 * Start screen that asks for microphone and contacts permission, reveals a mic icon, a text and a
 * start button on timed delays while scaling them up, and links to a privacy policy page. The
 * start button opens FunctionsActivity and then shows an AdColony interstitial if one is loaded
 * and not expired. Ad handling follows the same pattern as the hub screen: onCreate configures
 * AdColony and requests a banner, loadInterstital builds the listener that stores filled ads, and
 * onResume requests a new interstitial when none is held or the held one has expired. Back opens a
 * dialog instead of leaving.
 */
package com.cynero.assistant.bestvoicesearch.apps;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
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
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity {


    Button letsgo;
    ImageView mic;
    TextView textView, privacypolcy;
    /**
     * The request code passed to requestPermissions and matched again in
     * onRequestPermissionsResult.
     */
    private static final int RECORD_REQUEST_CODE = 101;
    static Context context;
    /**
     * Delays in milliseconds before showing the mic (0.5 s), the text (2 s) and the button (4.5
     * s). textDelay is also the length of the mic's scale, so the text appears just as the mic
     * stops growing.
     */
    private final int micDelay = 500;
    private final int textDelay = 2000;
    private final int buttonDelay = 4500;
    Dialog dialogN1;
    private static String TAG = "PermissionDemo";

    //Adcolony
    private RelativeLayout adContainer;
    /**
     * Set by the interstitial listener. It stays non-null after showing, so isExpired decides when
     * onResume requests again.
     */
    private AdColonyInterstitial ad;
    private AdColonyInterstitialListener listener;
    private AdColonyAdViewListener listener_b;
    private AdColonyAdView adView_b;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //Adcolony
        adContainer = (RelativeLayout) findViewById(R.id.ad_container1);
        // Initializes the mobile ads SDK with the app id resource. AdColony is then configured
        // with the banner and interstitial zones before any request is made.
        MobileAds.initialize(this, getString(R.string.app_id));
        MyAdvertisment.LoadFullAd(MainActivity.this);
        AdColony.configure(this,ZoneIDs.AppId,ZoneIDs.banner,ZoneIDs.interstitial);
        //Banner
        loadBanner();
        // Only builds the listener; onResume, which runs after onCreate, makes the first
        // interstitial request with it.
        loadInterstital();
        int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        int permission1 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);

        // If either permission is missing, both are requested together; when both are already
        // granted, no request is made.
        if (permission != PackageManager.PERMISSION_GRANTED || permission1 != PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG, "Permission to record denied");
            makeRequest();
        }

        letsgo = (Button) findViewById(R.id.letsgo);
        mic = (ImageView) findViewById(R.id.mic);
        textView = findViewById(R.id.text);
        privacypolcy = findViewById(R.id.privacyPolicy);

        // All three start hidden. The delayed runnables below reveal them at micDelay, textDelay
        // and buttonDelay.
        mic.setVisibility(View.GONE);
        letsgo.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
        // Starts FunctionsActivity first, so a loaded, unexpired interstitial is shown over it.
        // Without one, the click only navigates.
        letsgo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentData = new Intent(getApplicationContext(), FunctionsActivity.class);
                startActivity(intentData);
                if (ad != null) {
                    if (!ad.isExpired()) {
                        ad.show();
                    }
                }

            }

        });
        // Each reveal is posted to a Handler on the thread running onCreate, the main thread, so
        // the runnables change views on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mic.setVisibility(View.VISIBLE);
            }
        }, micDelay);
        // The scale starts now, while the mic is still hidden, so part of the growth happens
        // before the 500 ms reveal.
        mic.animate().scaleX(4.5f).scaleY(4.5f).setDuration(textDelay).start();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                textView.setVisibility(View.VISIBLE);
            }
        }, textDelay);

        // The text's 5 s scale also starts now, so after the 2 s reveal about 3 s of growth remain
        // visible. Width grows 20x and height 9x, so the text is stretched unevenly.
        textView.animate().scaleX(20f).scaleY(9.0f).setDuration(5000).start();


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                letsgo.setVisibility(View.VISIBLE);
            }
        }, buttonDelay);
        // The button's 5.5 s scale likewise starts now, leaving about 1 s of it visible after the
        // 4.5 s reveal.
        letsgo.animate().scaleX(17.0f).scaleY(4.0f).setDuration(5500).start();

        privacypolcy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the policy page in whichever app handles ACTION_VIEW for this link.
                Uri uri = Uri.parse("https://privacy-policy.example/home");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

    }


    /**
     * Asks for both permissions under RECORD_REQUEST_CODE; the answer comes back through
     * onRequestPermissionsResult.
     */
    protected void makeRequest() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.RECORD_AUDIO},
                RECORD_REQUEST_CODE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case RECORD_REQUEST_CODE: {

                // Only grantResults[0] is checked, and it belongs to READ_CONTACTS because that
                // permission is listed first in makeRequest. An empty array means the request was
                // interrupted, and it is logged as denied.
                if (grantResults.length == 0
                        || grantResults[0] !=
                        PackageManager.PERMISSION_GRANTED) {

                    Log.i(TAG, "Permission has been denied by user");
                } else {

                    Log.i(TAG, "Permission has been granted by user");
                }
                return;
            }

        }
    }

    /**
     * super.onBackPressed is not called, so back shows the exit dialog rather than closing this
     * screen.
     */
    @Override
    public void onBackPressed() {
        MyAdvertisment.displayInterstitialadmob();
        BackpressNativeAdDialog();
    }

    public void rateApp() {
        try {
            // Falls back to the https store page when no app can handle the market scheme and
            // ActivityNotFoundException is thrown.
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
        // with MULTIPLE_TASK gives it a separate task.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        intent.addFlags(flags);
        return intent;
    }

    /**
     * Returns false when there is no active network or it is not connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * A new cancellable dialog is built on each back press. Cancelling it by back or by touching
     * outside keeps the screen open.
     */
    private void BackpressNativeAdDialog() {
        dialogN1 = new Dialog(this);
        dialogN1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogN1.setContentView(R.layout.backpressdialogwith_nativead);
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

                // finishAffinity closes this activity and those below it in the task that share
                // its affinity, and finish closes this one.
                ActivityCompat.finishAffinity(MainActivity.this);
                finish();
            }
        });
        rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store intent is started before the dialog is dismissed.
                rateApp();
                dialogN1.dismiss();
            }
        });
        dialogN1.show();
    }
    //Adcolony
    public void loadBanner(){
        // When a banner fills, it is added to adContainer and remembered in adView_b so a later
        // loadBanner can remove it.
        listener_b = new AdColonyAdViewListener(){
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
                Log.d(TAG, "onOpened");
            }

            @Override
            public void onClosed(AdColonyAdView ad) {
                super.onClosed(ad);
                Log.d(TAG, "onClosed");
            }

            @Override
            public void onClicked(AdColonyAdView ad) {
                super.onClicked(ad);
                Log.d(TAG, "onClicked");
            }

            @Override
            public void onLeftApplication(AdColonyAdView ad) {
                super.onLeftApplication(ad);
                Log.d(TAG, "onLeftApplication");
            }
        };
        // Drops the banner from an earlier fill before requesting, so repeated calls leave only
        // the newest banner in the container.
        if (adContainer.getChildCount() > 0) {
            adContainer.removeView(adView_b);
        }
        AdColony.requestAdView(ZoneIDs.banner,listener_b,AdColonyAdSize.BANNER);
    }
    public void loadInterstital(){
        // Each filled interstitial replaces ad. Not-filled and opened events only log, so the
        // start button then skips showing.
        listener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
                ad = adColonyInterstitial;
                Log.e("log","onRequestFilled splash");

            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                Log.e("log","onRequestNotFilled splash");


            }

            @Override
            public void onOpened(AdColonyInterstitial ad) {
                Log.e("log","onOpened splash");

            }

            @Override
            public void onExpiring(AdColonyInterstitial ad) {
                Log.e("log","onExpiring Splash");
                // Requests a replacement with this same listener, so the new fill overwrites ad
                // before the old one expires.
                AdColony.requestInterstitial(ZoneIDs.interstitial, this);
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests only when no ad is held or the held one has expired; a still-valid ad is kept
        // for the start button.
        if (ad==null ) {
            Log.e("log", "onResume splash");
            AdColony.requestInterstitial(ZoneIDs.interstitial,listener);
        }else if(ad.isExpired()){
            Log.e("log", "onResume splash");
            AdColony.requestInterstitial(ZoneIDs.interstitial,listener);
        }
    }


}
