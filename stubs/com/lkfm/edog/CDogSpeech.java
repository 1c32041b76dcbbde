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
		ready = key != null;
		return ready;
	}

	public void initDzgTypeInfo(String key, ArrayList<DogTypeItem> items) {
		names.clear();
		if (items != null) {
			for (DogTypeItem item : items) {
				names.put(item.subType, item.name);
			}
		}
	}

	public void destorySpeechSyn() {
		ready = false;
	}

	public void destroyDzgType() {
		names.clear();
	}

	/** Speaks the warning for a matched camera, e.g. "前方500米有限速拍照，限速60公里". */
	public String playDog(MatchResultDog dog) {
		String name = names.get(dog.type);
		String sentence = "前方" + dog.distance + "米有" + (name != null ? name : "电子眼");
		if (dog.speedLimit > 0) {
			sentence += "，限速" + dog.speedLimit + "公里";
		}
		speak(sentence);
		return sentence;
	}

	public void speak(String sentence) {
		if (ready) {
			Log.i("CDogSpeech", sentence);
		}
	}
}
