// Stands in for the vendor's native speech engine (com.lkfm), which is not served. Speech is a
// device: the sentence it would speak is logged.
package com.lkfm.edog;

import android.util.Log;

import com.lkfm.model.DogTypeItem;
import com.lkfm.model.MatchResultDog;

import java.util.ArrayList;
import java.util.HashMap;

public class CDogSpeech {
	private final HashMap<Integer, String> names = new HashMap<Integer, String>();
	private boolean ready = false;

	public boolean initSpeechSyn(String key, String idxPath, String dataPath) {
		ready = true;
		return ready;
	}

	public void initDzgTypeInfo(String key, ArrayList<DogTypeItem> items) {
		for (DogTypeItem item : items) {
			names.put(item.subType, item.name);
		}
	}

	public void destorySpeechSyn() {
		ready = false;
	}

	public void destroyDzgType() {
		names.clear();
	}

	/** e.g. "前方500米有限速拍照，限速60公里" */
	public void playDog(MatchResultDog dog) {
		speak("前方" + dog.distance + "米有" + names.get(dog.type)
				+ (dog.speedLimit > 0 ? "，限速" + dog.speedLimit + "公里" : ""));
	}

	public void speak(String sentence) {
		if (ready) {
			Log.i("CDogSpeech", sentence);
		}
	}
}
