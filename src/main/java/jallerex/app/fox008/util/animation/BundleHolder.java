/*
 * Base class that owns one Bundle and hands out a single lazily created Writer and Reader over it,
 * so successive calls keep advancing the same key index.
 */
package jallerex.app.fox008.util.animation;

import android.os.Bundle;

import jallerex.app.fox008.util.animation.BundleIO.Reader;
import jallerex.app.fox008.util.animation.BundleIO.Writer;

public abstract class BundleHolder {

	/**
	 * The Writer and Reader are bound to this bundle when first requested; replacing the field
	 * afterwards leaves them on the old one.
	 */
	protected Bundle bundle;
	protected Writer writer;
	protected Reader reader;

	public BundleHolder() {
		this.bundle = new Bundle();
	}

	public BundleHolder(Bundle bundle) {
		this.bundle = bundle;
	}

	public Writer getWriter() {
		if (writer == null)
			writer = new Writer(bundle);
		return writer;
	}

	public Reader getReader() {
		if (reader == null)
			reader = new Reader(bundle);
		return reader;
	}

	public Bundle getBundle() {
		return bundle;
	}
}
