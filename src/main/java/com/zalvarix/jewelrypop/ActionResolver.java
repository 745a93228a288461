/*
 * Lists the platform services the game calls: ads, Play Games sign-in, scores and leaderboards,
 * connectivity, in-app purchases and the store rating page.
 */
package com.zalvarix.jewelrypop;

public interface ActionResolver {

	public void showOrLoadInterstitial();
	
	public boolean isWifiConnected();
	
	public void submitScoreGPGS(int type, int score);
	
	public void loginGPGS();
	
	public void getLeaderboardGPGS(int type);

	public void removeAds();

	public boolean getAdsRemoved();

	public void showAdView();

	public void hideAdView();
	
	public void openRateApp();

	public boolean getGetLevels();
	public void getLevels();

}
