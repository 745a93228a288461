/*
 * Android activity that hosts the libGDX game under a bottom banner ad and implements
 * ActionResolver, so the game can reach ads, Play Games, in-app billing, connectivity and the
 * store page. onCreate picks Hungarian or English from the device locale, then sets up billing,
 * the Play Games helper, the interstitial, the layout and the rating prompt, in that order.
 * Billing setup runs asynchronously; its inventory query and the purchase listener both set the
 * two purchase flags, which the game reads through getAdsRemoved and getGetLevels. Calls that
 * touch views are posted with runOnUiThread because the game makes them from the libGDX render
 * thread.
 */
package com.zalvarix.jewelrypop;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;
import com.zalvarix.jewelrypop.helpers.Constants;
import com.tjeannin.apprate.AppRate;
import com.util.IabHelper;
import com.util.IabResult;
import com.util.Inventory;
import com.util.Purchase;

import java.util.Locale;

public class AndroidLauncher extends AndroidApplication implements ActionResolver, GameHelper.GameHelperListener, Constants {

	/**
	 * showOrLoadInterstitial shows this ad once it is loaded and otherwise only requests one, so
	 * an early call never displays anything.
	 */
	InterstitialAd interstitialAd;

	/**
	 * Created once in onCreate; onStart and onStop connect and disconnect it with the activity's
	 * lifecycle.
	 */
	GameHelper gameHelper;

	AdView adView;

	/**
	 * Stays null when the Play Store check fails, and is set back to null in onDestroy; the
	 * billing listeners return early on null so that late callbacks do nothing.
	 */
	IabHelper mHelper;

	/**
	 * Both flags start false on every launch and are filled in only by the inventory query or a
	 * finished purchase, so they can read false for a moment after startup.
	 */
	boolean mAdsRemoved = false;
	boolean getLevels = false;

	Language language;
	
	String helperParam;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any device language other than "hu" falls through to English.
		if (Locale.getDefault().getLanguage().equals("hu")) {
			language = Language.HU;
		} else {
			language = Language.EN;
		}
		super.onCreate(savedInstanceState);
		// Must be assigned before setUpBilling runs, because setUpBilling appends to this value to
		// build the string it gives to IabHelper.
		helperParam = "CgkI6ITlseMIIBIjAN".substring(10).concat("BgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAngVNQIctMlWZewZ2");
		setUpBilling();
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		if (gameHelper == null) {
			gameHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
			gameHelper.enableDebugLog(true);
		}
		// setup(this) registers this activity as the listener, so the sign-in callbacks below are
		// invoked on it.
		gameHelper.setup(this);
		// Only created here; the first load is requested when the game calls
		// showOrLoadInterstitial from its create.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
		RelativeLayout layout = new RelativeLayout(this);
		// The game receives this activity as its ActionResolver; its view fills the layout, and
		// the banner added afterwards is drawn over the bottom of it.
		View gameView = initializeForView(new JewelryPop(this, language), config);
		layout.addView(gameView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		AdView admobView = createAdView();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		layout.addView(admobView, params);
		MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
		setContentView(layout);
		setUpRateDialog();
	}

	/**
	 * The banner starts invisible and with no ad request; it is stored in the field so that
	 * showAdView and hideAdView can find it.
	 */
	private AdView createAdView() {
		adView = new AdView(this);
		adView.setVisibility(View.INVISIBLE);
		adView.setBackgroundColor(Color.BLACK);
		adView.setAdUnitId("ca-app-pub-0000000000000000/2222222222");
		adView.setAdSize(AdSize.SMART_BANNER);
		return adView;
	}

	/**
	 * Runs only when the Play Store is detected. Hungarian gets a custom dialog with its own
	 * texts, every other language gets AppRate's default dialog, and both use the thresholds from
	 * Constants.
	 */
	private void setUpRateDialog() {
		if (isGooglePlayInstalled()) {
			switch (language) {
			case HU:
				AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("Kérjük értékeld a játékot").setMessage("Ha tetszik és szeretsz játszani a Jewelry Pop játékkal, kérjük értékeld. Köszönjük támogatásod!").setPositiveButton("Értékelem!", null).setNegativeButton("Nem, köszönöm", null).setNeutralButton("Később", null);
				new AppRate(this).setCustomDialog(builder).setShowIfAppHasCrashed(showIfAppHasCrashed).setMinDaysUntilPrompt(minDaysUntilPrompt).setMinLaunchesUntilPrompt(minLaunchesUntilPrompt).init();
				break;
			default:
				new AppRate(this).setShowIfAppHasCrashed(showIfAppHasCrashed).setMinDaysUntilPrompt(minDaysUntilPrompt).setMinLaunchesUntilPrompt(minLaunchesUntilPrompt).init();
				break;

			}

		}
	}

	@Override
	public void showAdView() {
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (adView != null) {
						adView.setVisibility(View.VISIBLE);
						adView.loadAd(new AdRequest.Builder().build());
					}
				}
			});
		} catch (Exception e) {

		}
	}

	@Override
	public void hideAdView() {
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (adView != null) {
						adView.setVisibility(View.INVISIBLE);
					}
				}
			});
		} catch (Exception e) {

		}
	}

	@Override
	public boolean isWifiConnected() {
		ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mob = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		return (wifi != null && wifi.isConnected()) || (mob != null && mob.isConnected());
	}

	@Override
	public void showOrLoadInterstitial() {
		try {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (interstitialAd.isLoaded()) {
						interstitialAd.show();
					} else {
						interstitialAd.loadAd(new AdRequest.Builder().build());
					}

				}
			});
		} catch (Exception e) {

		}
	}

	@Override
	public void loginGPGS() {
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					gameHelper.beginUserInitiatedSignIn();
				}
			});
		} catch (Exception e) {

		}
	}

	@Override
	public void submitScoreGPGS(int type, int score) {
		if (gameHelper != null && gameHelper.isSignedIn()) {
			// The type-to-leaderboard mapping must stay identical to the one in
			// getLeaderboardGPGS, case by case.
			switch (type) {
			case 1:
				Games.Leaderboards.submitScore(gameHelper.getApiClient(), "CgkI0eepkeUPEAIQAA", score);
				break;
			case 2:
				Games.Leaderboards.submitScore(gameHelper.getApiClient(), "CgkI0eepkeUPEAIQAQ", score);
				break;
			case 3:
				Games.Leaderboards.submitScore(gameHelper.getApiClient(), "CgkI0eepkeUPEAIQAg", score);
				break;
			case 4:
				Games.Leaderboards.submitScore(gameHelper.getApiClient(), "CgkI0eepkeUPEAIQAw", score);
				break;
			case 5:
				Games.Leaderboards.submitScore(gameHelper.getApiClient(), "CgkI0eepkeUPEAIQBA", score);
				break;
			case 6:
				Games.Leaderboards.submitScore(gameHelper.getApiClient(), "CgkI0eepkeUPEAIQBQ", score);
				break;
			case 7:
				Games.Leaderboards.submitScore(gameHelper.getApiClient(), "CgkI0eepkeUPEAIQBg", score);
				break;
			}
		}
	}

	@Override
	public void getLeaderboardGPGS(int type) {
		if (gameHelper.isSignedIn()) {
			switch (type) {
			case 0:
				startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(gameHelper.getApiClient()), HIGH_SCORE_REQUEST_CODE);
				break;
			case 1:
				startActivityForResult(Games.Leaderboards.getLeaderboardIntent(gameHelper.getApiClient(), "CgkI0eepkeUPEAIQAA"), HIGH_SCORE_REQUEST_CODE);
				break;
			case 2:
				startActivityForResult(Games.Leaderboards.getLeaderboardIntent(gameHelper.getApiClient(), "CgkI0eepkeUPEAIQAQ"), HIGH_SCORE_REQUEST_CODE);
				break;
			case 3:
				startActivityForResult(Games.Leaderboards.getLeaderboardIntent(gameHelper.getApiClient(), "CgkI0eepkeUPEAIQAg"), HIGH_SCORE_REQUEST_CODE);
				break;
			case 4:
				startActivityForResult(Games.Leaderboards.getLeaderboardIntent(gameHelper.getApiClient(), "CgkI0eepkeUPEAIQAw"), HIGH_SCORE_REQUEST_CODE);
				break;
			case 5:
				startActivityForResult(Games.Leaderboards.getLeaderboardIntent(gameHelper.getApiClient(), "CgkI0eepkeUPEAIQBA"), HIGH_SCORE_REQUEST_CODE);
				break;
			case 6:
				startActivityForResult(Games.Leaderboards.getLeaderboardIntent(gameHelper.getApiClient(), "CgkI0eepkeUPEAIQBQ"), HIGH_SCORE_REQUEST_CODE);
				break;
			case 7:
				startActivityForResult(Games.Leaderboards.getLeaderboardIntent(gameHelper.getApiClient(), "CgkI0eepkeUPEAIQBg"), HIGH_SCORE_REQUEST_CODE);
				break;
			default:
				break;
			}
		} else if (!gameHelper.isConnecting()) {
			loginGPGS();
		}
	}

	/**
	 * Sign-in results are not acted on here; the score and leaderboard methods check isSignedIn at
	 * the moment they are called.
	 */
	@Override
	public void onSignInFailed() {

	}

	@Override
	public void onSignInSucceeded() {

	}

	@Override
	public void removeAds() {
		if (isGooglePlayInstalled()) {
			try {
				mHelper.launchPurchaseFlow(this, "no_ads", 10001, mPurchaseFinishedListener, "HANDLE_PAYLOADS");
			} catch (IabHelper.IabAsyncInProgressException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean getAdsRemoved() {
		return mAdsRemoved;
	}

	@Override
	protected void onStart() {
		super.onStart();
		gameHelper.onStart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		gameHelper.onStop();
	}

	@Override
	public void onBackPressed() {

	}

	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {

		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			if (purchase != null) {
				Log.d("IAB", "Purchase finished: " + result + ", purchase: " + purchase);
				if (mHelper == null)
					return;
				if (result.isFailure()) {
					// payment failed completely
				} else {
					// payment went fine
					Log.d("IAB", "Purchase successful.");
					if (purchase.getSku().equals("no_ads")) {
						Log.d("IAB", "Purchase is premium upgrade. Congratulating user.");
						mAdsRemoved = true;
					} else if (purchase.getSku().equals("get_levels")) {
						Log.d("IAB", "Purchase is premium upgrade. Congratulating user.");
						getLevels = true;
					}
				}
			}
		}
	};

	// Listener that's called when we finish querying the items and
	// subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		// Overwrites both flags with what the inventory reports, so an item missing from the
		// inventory clears its flag; a failed query leaves both flags as they were.
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

			Log.d("IAB", "Query inventory finished.");

			// Have we been disposed of in the meantime? If so, quit.
			if (mHelper == null)
				return;
			if (result.isFailure()) {
				return;
			}
			Purchase removeAdsPurchase = inventory.getPurchase("no_ads");
			mAdsRemoved = (removeAdsPurchase != null);
			Purchase levelsPurchase = inventory.getPurchase("get_levels");
			getLevels = (levelsPurchase != null);
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (mHelper != null)
				mHelper.dispose();
		} catch (IabHelper.IabAsyncInProgressException e) {
			e.printStackTrace();
		}catch (IllegalStateException e) {
			e.printStackTrace();
		}
		mHelper = null;
	}

	@Override
	public void openRateApp() {
		Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
		}
	}

	@Override
	public void getLevels() {
		if (isGooglePlayInstalled()) {
			try {
				mHelper.launchPurchaseFlow(this, "get_levels", 10001, mPurchaseFinishedListener, "HANDLE_PAYLOADS");
			} catch (IabHelper.IabAsyncInProgressException e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public boolean getGetLevels() {
		return this.getLevels;
	}

	/**
	 * Looks up the Play Store package; it counts as installed only when the package exists and its
	 * label is not "Market", and a missing package yields false. Every caller queries the
	 * PackageManager again.
	 */
	private boolean isGooglePlayInstalled() {
		boolean app_installed = false;
		PackageManager pm = getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo("com.android.vending", PackageManager.GET_ACTIVITIES);
			String label = (String) info.applicationInfo.loadLabel(pm);
			app_installed = (label != null && !label.equals("Market"));
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	/**
	 * Runs only when the Play Store is detected, otherwise mHelper stays null. The helper's string
	 * is the concatenation of helperParam, the later literal pieces and the local variable, in
	 * this exact order, so changing any piece or the order changes the string.
	 */
	private void setUpBilling() {
		String base64EncodedPublicKey = "cja4brjy0/Vm6nQJApE26rc1wtTZlCrBs0pLGkZkCgFjqOLuGx2TR+ADzLXexA2GwlGpj";
		if (isGooglePlayInstalled()) {
			helperParam = helperParam.concat("EPbi/svAaxVX4/S3kT5TNB3nZ8JwZUB/vdY6g+9k+hMg7Y7UlXnw");
			String base = helperParam.concat(base64EncodedPublicKey)
					.concat("JZKj2oZAB29u78T55enZRpDRK6S5UEi/baXrISGhqypw0ofSbp4OPAuGoCkIa8KuzkW3p")
					.concat("VVKzH+vgtLuTwNnNMa/fueMV7KTCpFbnzXMkTqtZusd+gyq+YZ9nAU11vjRRdtWoMxs12");
			mHelper = new IabHelper(this, base.concat("WpdtZVGcXTFuIRJ0NXO7NODhIBNnMU2mg54XHUjlk+SHqZReWy6UioXcmmMlrTB9dXwIDAQAB"));
			mHelper.enableDebugLogging(false);
			mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				@Override
				public void onIabSetupFinished(IabResult result) {
					if (!result.isSuccess()) {
						// Oh noes, there was a problem.
						Log.d("IAB", "Problem setting up In-app Billing: " + result);
					} else {
						Log.d("IAB", "Billing Success: " + result);
					}
					// Runs whether or not setup succeeded; processPurchases catches the exceptions
					// a failed setup can cause.
					processPurchases();
				}
			});
		}
	}
	
	/**
	 * Starts the asynchronous inventory query; when it throws, the exception is only logged and
	 * both flags keep their current values.
	 */
	private void processPurchases(){
		try{
			mHelper.queryInventoryAsync(mGotInventoryListener);
		}catch (IabHelper.IabAsyncInProgressException e) {
			e.printStackTrace();
		}catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

}
