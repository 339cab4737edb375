/*
 * Wraps the private shared-preferences file named SPUtils, with one typed accessor for each key
 * declared in SPUtils. Reads go through the field objects returned by the top-level methods, each
 * with a default used when the key is absent. Writes go through edit(), whose editor methods
 * return chainable fields that queue changes until the editor is applied.
 */
package com.belririo.rondurewifi.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class SPUtils_ extends SharedPreferencesHelper {

	public SPUtils_(Context context) {
		// MODE_PRIVATE limits the file to this app; every instance, whatever context built it,
		// reads the same file.
		super(context.getSharedPreferences("SPUtils", Context.MODE_PRIVATE));
	}

	/**
	 * Each call makes a new editor over the same preferences; nothing is written until that
	 * editor's apply() runs.
	 */
	public SPUtilsEditor_ edit() {
		return new SPUtilsEditor_(getSharedPreferences());
	}

	public IntPrefField userID() {
		// Reads as 0 when no user ID has been saved.
		return intField("userID", 0);
	}

	public StringPrefField authorize() {
		// Each string key reads as an empty string when absent, so callers cannot tell an unsaved
		// value from a saved empty one.
		return stringField("authorize", "");
	}

	public StringPrefField accessToken() {
		return stringField("accessToken", "");
	}

	public StringPrefField refreshToken() {
		return stringField("refreshToken", "");
	}

	public StringPrefField loginName() {
		return stringField("loginName", "");
	}

	public StringPrefField password() {
		return stringField("password", "");
	}

	public StringPrefField xDevice() {
		return stringField("xDevice", "");
	}

	public StringPrefField ssids() {
		return stringField("ssids", "");
	}

	public StringPrefField remoteStyle() {
		return stringField("remoteStyle", "");
	}

	public BooleanPrefField isVibrator() {
		// Reads false until a value is stored.
		return booleanField("isVibrator", false);
	}

	public static final class SPUtilsEditor_ extends EditorHelper<SPUtilsEditor_> {

		SPUtilsEditor_(SharedPreferences sharedPreferences) {
			super(sharedPreferences);
		}

		public IntPrefEditorField<SPUtilsEditor_> userID() {
			return intField("userID");
		}

		public StringPrefEditorField<SPUtilsEditor_> authorize() {
			return stringField("authorize");
		}

		public StringPrefEditorField<SPUtilsEditor_> accessToken() {
			return stringField("accessToken");
		}

		public StringPrefEditorField<SPUtilsEditor_> refreshToken() {
			return stringField("refreshToken");
		}

		public StringPrefEditorField<SPUtilsEditor_> loginName() {
			return stringField("loginName");
		}

		public StringPrefEditorField<SPUtilsEditor_> password() {
			return stringField("password");
		}

		public StringPrefEditorField<SPUtilsEditor_> xDevice() {
			return stringField("xDevice");
		}
		
		public StringPrefEditorField<SPUtilsEditor_> ssids() {
			return stringField("ssids");
		}

		public StringPrefEditorField<SPUtilsEditor_> remoteStyle() {
			return stringField("remoteStyle");
		}

		public BooleanPrefEditorField<SPUtilsEditor_> isVibrator() {
			return booleanField("isVibrator");
		}
	}
}
