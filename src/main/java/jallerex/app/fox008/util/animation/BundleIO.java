/*
 * Stores and loads values in a Bundle under keys that are consecutive decimal numbers, so a Writer
 * and a Reader must go through the same sequence of types in the same order. Each put or get uses
 * the current index as the key, then increments it; for example writeString then writeInt use keys
 * "0" and "1", and a Reader must call readString then readInt to get them back. Visitor lets one
 * object describe its fields once for both directions, keeping that order aligned.
 */
package jallerex.app.fox008.util.animation;

import android.os.Bundle;

import java.util.ArrayList;

public class BundleIO {

	public static final class Writer {
		private Bundle bundle;
		/**
		 * Next key to use; setIndex lets a caller skip or revisit slots.
		 */
		private int index = 0;

		public Writer(Bundle bundle) {
			this.bundle = bundle;
		}

		public void writeString(String str) {
			bundle.putString("" + (index++), str);
		}

		public void writeStringArray(String[] value) {
			bundle.putStringArray("" + (index++), value);
		}

		public void writeIntArray(int[] value) {
			bundle.putIntArray("" + (index++), value);
		}

		public void writeStringList(ArrayList<String> value) {
			bundle.putStringArrayList("" + (index++), value);
		}

		public void writeInt(int value) {
			bundle.putInt("" + index++, value);
		}

		public void writeLong(long value) {
			bundle.putLong("" + index++, value);
		}

		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}
	}

	public static final class Reader {
		private Bundle bundle;
		private int index = 0;

		public Reader(Bundle bundle) {
			this.bundle = bundle;
		}

		public String readString() {
			return bundle.getString("" + index++);
		}

		public String[] readStringArray(int default_array_len) {
			String[] result = bundle.getStringArray("" + index++);
			// A missing key yields a new array of default_array_len nulls rather than null.
			return (result == null) ? new String[default_array_len] : result;
		}

		public int[] readIntArray(int default_array_len) {
			int[] result = bundle.getIntArray("" + index++);
			// A missing key yields an array of default_array_len zeros.
			return (result == null) ? new int[default_array_len] : result;
		}

		public ArrayList<String> readStringList() {
			ArrayList<String> result = bundle.getStringArrayList("" + index++);
			return (result == null) ? new ArrayList<String>() : result;
		}

		public int readInt(int default_value) {
			// Bundle returns default_value when the key is absent or holds another type.
			return bundle.getInt("" + index++, default_value);
		}

		public long readLong(Long default_value) {
			return bundle.getLong("" + index++, default_value);
		}

		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}
	}

	public interface Visitor {
		public void visitWriter(Writer writer);

		public void visitReader(Reader reader);
	}
}
