// Stand-in for the dialog builder that the gallery calls by this short name, which no served
// package holds: it hands on to android.app.AlertDialog.Builder.
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The dialog.
 */
public class c {

	/**
	 * The dialog's builder.
	 */
	public static class a {

		/** The builder handed on to. */
		private final AlertDialog.Builder builder;

		/**
		 * Creates the builder.
		 *
		 * @param context The context that shows the dialog.
		 */
		public a(Context context) {
			builder = new AlertDialog.Builder(context);
		}

		/**
		 * Sets the message.
		 *
		 * @param message The message.
		 * @return This builder.
		 */
		public a b(CharSequence message) {
			builder.setMessage(message);
			return this;
		}

		/**
		 * Sets the positive button.
		 *
		 * @param listener Its click listener.
		 * @return This builder.
		 */
		public a a(DialogInterface.OnClickListener listener) {
			builder.setPositiveButton(android.R.string.ok, listener);
			return this;
		}

		/**
		 * Sets the negative button.
		 *
		 * @param listener Its click listener.
		 * @return This builder.
		 */
		public a b(DialogInterface.OnClickListener listener) {
			builder.setNegativeButton(android.R.string.cancel, listener);
			return this;
		}

		/**
		 * Creates the dialog.
		 *
		 * @return The dialog.
		 */
		public AlertDialog a() {
			return builder.create();
		}
	}
}
