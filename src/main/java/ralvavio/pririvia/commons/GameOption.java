/*
 * Wraps a libGDX Preferences store for game progress and settings. Each setter writes and flushes
 * at once, so a value persists as soon as it is set. Level progress is kept per difficulty
 * (easymediumhard 0, 1, otherwise the hard branch) for the best level and for reused-level
 * choices. Scores and stars are kept per level number only. getLevelFileName maps the current
 * level and difficulty to a JSON asset path. Past the stored level count it picks a random
 * existing level once and remembers it, so a replay of that level loads the same file.
 */
package ralvavio.pririvia.commons;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.MathUtils;

public class GameOption {
	private String KeyAppPreferences = "com.pririvia.IntelligentBrick";
	private String KeySoundOn = "SoundOn";
	private String KeyMusicOn = "MusicOn";
	private String Key_ID = "Key_ID";
	private String Key_UserName = "Key_UserName";
	private String Key_FacebookID = "Key_FacebookID";
	private String Key_FacebookIDS = "Key_FacebookIDS";
	private String Key_BestLevel = "Key_BestLevel";
	private String Key_LevelScore = "Key_LevelScore";
	private String Key_LevelStar = "Key_LevelStar";
	private String Key_Ruby = "Key_Ruby";
	private String Key_TongDai5k = "Key_TongDai5k";
	private String Key_TongDai10k = "Key_TongDai10k";
	private String Key_TongDai15k = "Key_TongDai15k";
	private String Key_Nap5k = "Key_Nap5k";
	private String Key_Nap10k = "Key_Nap10k";
	private String Key_Nap15k = "Key_Nap15k";
	private String Key_HoTro = "Key_HoTro";
	
	private String key_hinttime = "key_hinttime";
	private String key_showadstime = "key_showadstime"; 
	
	/**
	 * Loaded from the preferences in the constructor; score and star are not loaded from them.
	 */
	public int level = 1;
	public int score = 0;
	public int star = 0;
	
	public Boolean isNextLevel = false;
	
	public Boolean acceptDrag = false;
	public Boolean getRanking = false;
	
	public int easymediumhard = 0;
	
	
	
	/**
	 * Number of level files per difficulty; each bounds both the direct path and the random pick.
	 */
	public int totalEasy = 3;
	public int totalMedium = 3;
	public int totalHard = 3;
	
	
	
	
	Preferences prefs;
	@SuppressWarnings("deprecation")
	public GameOption(){
		// Reads the plain Key_BestLevel key with default 1, not the _EMH_ suffixed keys that
		// setBestLevel writes.
		prefs = Gdx.app.getPreferences(KeyAppPreferences);
		level = prefs.getInteger(Key_BestLevel, 1);
				
	}
	
	@SuppressWarnings("deprecation")
	public String getLevelFileName(){
		String strname = "";
		// 0 selects easy and 1 medium; any other value takes the hard branch below.
		if(easymediumhard==0){
			//easy
			if(level<=totalEasy){
				strname ="level/easy/" +String.valueOf(level)+".json";
				return strname;
			}else{
				// beyond the stored levels: reuse a random one, remembered per level
				int levelrnd = getReusedLevel(easymediumhard, level);
				
				if(levelrnd==0){
					// MathUtils.random(n) returns 0..n inclusive, so this yields 1..totalEasy.
					// Example: level 5 with totalEasy 3 has no stored value the first time, gets
					// 1, 2 or 3, saves it, and later calls return the same file.
					levelrnd = MathUtils.random(totalEasy-1)+1;
					setReusedLevel(easymediumhard, level, levelrnd);
					
				}
				strname ="level/easy/" +String.valueOf(levelrnd)+".json";
			}
		}else if(easymediumhard==1){
			//medium
			if(level<=totalMedium){
				strname ="level/medium/" +String.valueOf(level)+".json";
				return strname;
			}else{
				int levelrnd = getReusedLevel(easymediumhard, level);
				
				if(levelrnd==0){
					levelrnd = MathUtils.random(totalMedium-1)+1;
					setReusedLevel(easymediumhard, level, levelrnd);
					
				}
				strname ="level/medium/" +String.valueOf(levelrnd)+".json";
			}
		}else{
			//hard
			if(level<=totalHard){
				strname ="level/hard/" +String.valueOf(level)+".json";
				return strname;
			}else{
				int levelrnd = getReusedLevel(easymediumhard, level);
				
				if(levelrnd==0){
					levelrnd = MathUtils.random(totalHard-1)+1;
					setReusedLevel(easymediumhard, level, levelrnd);
					
				}
				strname ="level/hard/" +String.valueOf(levelrnd)+".json";
			}
		}
		
		return strname;
		
	}
	
	private void setReusedLevel(int emh,int mlevel,int mreusedlevel){
		// The key joins difficulty and level, for example difficulty 0 and level 5 give
		// Key_FadeLevel_EMH_0FadeLevel5.
		prefs.putInteger("Key_FadeLevel_EMH_"+String.valueOf(emh)+"FadeLevel"+String.valueOf(mlevel), mreusedlevel);
		prefs.flush();
		
	}
	
	@SuppressWarnings("deprecation")
	private int getReusedLevel(int emh,int mlevel){
		// 0 means not assigned yet, which is safe because picked values are always at least 1.
		return prefs.getInteger("Key_FadeLevel_EMH_"+String.valueOf(emh)+"FadeLevel"+String.valueOf(mlevel),0);
		
	}
	
	@SuppressWarnings("deprecation")
	public void setBestLevel(int emh,int mlevel){
		// Only raises the stored value; a lower or equal level is ignored.
		if(mlevel>getBestLevel(emh)){
			prefs.putInteger(Key_BestLevel+"_EMH_"+String.valueOf(emh), mlevel);
			prefs.flush();
		}
	}
	
	@SuppressWarnings("deprecation")
	public int getBestLevel(int emh){
		return prefs.getInteger(Key_BestLevel+"_EMH_"+String.valueOf(emh),0) ;
	}
	
	@SuppressWarnings("deprecation")
	public void setLevelScore(int mLevel,int mScore){
		// Keeps the highest score; the key has no difficulty part, so every difficulty shares one
		// score per level number.
		if(getLevelScore(mLevel)<mScore){
			prefs.putInteger(Key_LevelScore + String.valueOf(mLevel), mScore);
			prefs.flush();	
		}
		
	}
	
	@SuppressWarnings("deprecation")
	public int getLevelScore(int mLevel){
		return prefs.getInteger(Key_LevelScore + String.valueOf(mLevel), 0);
	}
	
	@SuppressWarnings("deprecation")
	public void setLevelStar(int mLevel, int mStar){
		// Overwrites unconditionally, unlike the score, so a lower star count replaces a higher
		// one.
		prefs.putInteger(Key_LevelStar + String.valueOf(mLevel), mStar);
		prefs.flush();
	}
	
	@SuppressWarnings("deprecation")
	public int getLevelStar(int mLevel){
		return prefs.getInteger(Key_LevelStar + String.valueOf(mLevel),0);
	}
	
		
	
	
	
	
//Tham So Khac-----------------------------------------------------------
	@SuppressWarnings("deprecation")
	public void setSound(Boolean isSoundOn){
		prefs.putBoolean(KeySoundOn, isSoundOn);
		prefs.flush();
	}
	
	@SuppressWarnings("deprecation")
	public Boolean getSound(){
		// Sound and music default to on when never set.
		return prefs.getBoolean(KeySoundOn,true);
	}
	
	@SuppressWarnings("deprecation")
	public void setMusic(Boolean isMusicOn){
		prefs.putBoolean(KeyMusicOn, isMusicOn);
		prefs.flush();
	}
	
	@SuppressWarnings("deprecation")
	public Boolean getMusic(){
		return prefs.getBoolean(KeyMusicOn,true);
	}
	
	
	@SuppressWarnings("deprecation")
	public String getUserName(){
		return prefs.getString(Key_UserName,"");
	}
	@SuppressWarnings("deprecation")
	public void setUserName(String name){
		// Null or empty names are ignored, so this setter cannot clear a stored value; the other
		// string setters below follow the same rule.
		if(name!=null && !name.equals("")){
			prefs.putString(Key_UserName, name);
			prefs.flush();
		}
		
	}
	
	@SuppressWarnings("deprecation")
	public void setFacebookID(String fbid){
		if(fbid!=null && !fbid.equals("")){
			prefs.putString(Key_FacebookID, fbid);
			prefs.flush();
		}
	}
	
	@SuppressWarnings("deprecation")
	public String getFacebookID(){
		
		return prefs.getString(Key_FacebookID,"");
	}
	
	
	@SuppressWarnings("deprecation")
	public void setFacebookIDS(String fbids){
		if(fbids!=null && !fbids.equals("")){
			prefs.putString(Key_FacebookIDS, fbids);
			prefs.flush();
		}
	}
	
	@SuppressWarnings("deprecation")
	public String getFacebookIDS(){
		
		return prefs.getString(Key_FacebookIDS,"");
	}
	
	//-----------------------------------------------
	@SuppressWarnings("deprecation")
	public void setID(String id){
		if(id!=null && !id.equals("")){
			prefs.putString(Key_ID, id);
			prefs.flush();
		}
	}
	
	@SuppressWarnings("deprecation")
	public String getID(){
		
		return prefs.getString(Key_ID,"");
	}
	
	
	//---------------------------------------------
	@SuppressWarnings("deprecation")
	public void setTongDai5k(String tongdai){
		if(tongdai!=null && !tongdai.equals("")){
			prefs.putString(Key_TongDai5k, tongdai);
			prefs.flush();
		}
	}
	
	@SuppressWarnings("deprecation")
	public String getTongDai5k(){
		
		return prefs.getString(Key_TongDai5k,"");
	}
	//-----------------------------------------------
	@SuppressWarnings("deprecation")
	public void setTongDai10k(String tongdai){
		if(tongdai!=null && !tongdai.equals("")){
			prefs.putString(Key_TongDai10k, tongdai);
			prefs.flush();
		}
	}
	
	@SuppressWarnings("deprecation")
	public String getTongDai10k(){
		
		return prefs.getString(Key_TongDai10k,"");
	}
	//----------------------------------------------
	@SuppressWarnings("deprecation")
	public void setTongDai15k(String tongdai){
		if(tongdai!=null && !tongdai.equals("")){
			prefs.putString(Key_TongDai15k, tongdai);
			prefs.flush();
		}
	}
	
	@SuppressWarnings("deprecation")
	public String getTongDai15k(){
		
		return prefs.getString(Key_TongDai15k,"");
	}
	//-----------------------------------------------------------------------
	@SuppressWarnings("deprecation")
	public void setNap5k(String nap5k){
		if(nap5k!=null && !nap5k.equals("")){
			prefs.putString(Key_Nap5k, nap5k);
			prefs.flush();
		}
	}
	
	@SuppressWarnings("deprecation")
	public String getNap5k(){
		
		return prefs.getString(Key_Nap5k,"");
	}
	
	//---------------------------------------------------------------------
	@SuppressWarnings("deprecation")
	public void setNap10k(String nap10k){
		if(nap10k!=null && !nap10k.equals("")){
			prefs.putString(Key_Nap10k, nap10k);
			prefs.flush();
		}
	}
	
	@SuppressWarnings("deprecation")
	public String getNap10k(){
		
		return prefs.getString(Key_Nap10k,"");
	}
	
	//-----------------------------------------------------------------------------
	@SuppressWarnings("deprecation")
	public void setNap15k(String nap15k){
		if(nap15k!=null && !nap15k.equals("")){
			prefs.putString(Key_Nap15k, nap15k);
			prefs.flush();
		}
	}
	
	@SuppressWarnings("deprecation")
	public String getNap15k(){
		
		return prefs.getString(Key_Nap15k,"");
	}
//---------------------------------------------------
	@SuppressWarnings("deprecation")
	public void setHoTro(String hotro){
		if(hotro!=null && !hotro.equals("")){
			prefs.putString(Key_HoTro, hotro);
			prefs.flush();
		}
	}
	
	@SuppressWarnings("deprecation")
	public String getHoTro(){
		
		return prefs.getString(Key_HoTro,"");
	}
	
	@SuppressWarnings("deprecation")
	public void setRuby(int ruby){
		// Written as given with no bounds check; an unset value reads as 0.
		prefs.putInteger(Key_Ruby, ruby);
		prefs.flush();
	}
	
	@SuppressWarnings("deprecation")
	public int getRuby(){
		return prefs.getInteger(Key_Ruby, 0) ;
	}
	
	@SuppressWarnings("deprecation")
	public void setHintTime(long time){
		// Stored as a long with default 0; the unit comes from the caller.
		prefs.putLong(key_hinttime, time);
		prefs.flush();
		
	}
	@SuppressWarnings("deprecation")
	public long getHintTime(){
		return prefs.getLong(key_hinttime, 0);
	}
	
	
	@SuppressWarnings("deprecation")
	public void setADSTime(long time){
		prefs.putLong(key_showadstime, time);
		prefs.flush();
		
	}
	@SuppressWarnings("deprecation")
	public long getADSTime(){
		return prefs.getLong(key_showadstime, 0);
	}
	
}
