/*
 * Holds one shared progress dialog in a static field, plus a permission request code;
 * closeProgress dismisses the dialog from the latest showProgress call.
 */
package talvetra.tattoo.gbdesign;

import android.app.ProgressDialog;
import android.content.Context;

public class Talvetra_Utility {
    

     static  ProgressDialog pd ;
    
    public static void showProgress(Context context, String value){
        pd = new ProgressDialog(context);
        pd.setMessage(value);
        pd.show();
    }
    public static void closeProgress(){
        pd.dismiss();
    }
    
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;

}
