package app.core.prefs;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Serves the prebuilt dictionary a.db, assembled on first use by concatenating asset parts
 * smallFile1.db to smallFile6.db in that order.
 */
public class DictionaryDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Static and set by the constructor; copyDatabaseFromAssets depends on dbPath and appContext,
     * so an instance must exist before it runs.
     */
    public static String dbPath;
    public static String[] LANGUAGES = new String[]{"en","ar"};

    public static Context appContext;

    public SQLiteDatabase database;
    public File databaseFile;

    /**
     * Opens read-only just to probe whether a.db exists; a missing file triggers assembly through
     * getWritableDatabase.
     */
    public void checkDatabase(){
        SQLiteDatabase checkDB = null;
        try{
            checkDB = SQLiteDatabase.openDatabase(dbPath +
                    "a.db", null, SQLiteDatabase.OPEN_READONLY);
        }
        catch(SQLiteException e){
            Log.e("ArabicProject", "database does't exist yet");
        }
        if(checkDB != null){
            checkDB.close();
        }
        Log.v("ArabicProject", "checkDataBase(): DONE");

        boolean dbExist = checkDB != null ? true : false;
        if(dbExist){
            Log.v("ArabicProject", "dbExist = TRUE");
        }else{
            SQLiteDatabase db = getWritableDatabase();
        }

        Log.v("ArabicProject", "createDataBase(): DONE");
    }

    public DictionaryDatabaseHelper(Context passedContext) {
        super(passedContext, "a.db", null, 1);
        appContext=passedContext;
        // The app's databases directory, where SQLiteOpenHelper keeps a.db.
        dbPath=appContext.getFilesDir().getParentFile()+"/databases/";
        Log.w("Check2",dbPath);
        databaseFile = new File(dbPath + "a.db");

    }

    public static void copyDatabaseFromAssets() {
        InputStream[] myInput=new InputStream[6];
        BufferedInputStream[] buf=new BufferedInputStream[6];

        try{
            final File newlyAssembled = new File(dbPath+"a.db");
            Log.v("ArabicProject", "newlyAssembled: " + newlyAssembled);
            AssetManager am = appContext.getResources().getAssets();
            // A missing part throws here, before the output file is opened, and the outer catch
            // prints the trace, removes a.db and throws.
            for (int i=0;i<6;i++){
                myInput[i] = am.open("smallFile"+(i+1)+".db");
                buf[i]= new BufferedInputStream(myInput[i]);
            }


            //Open your local db as the output stream
            final File x=new File(dbPath+"a.db");
            FileOutputStream myOutput = new FileOutputStream(newlyAssembled);
            BufferedOutputStream outBuf=null;

            try {

                outBuf= new BufferedOutputStream(myOutput);
                byte data[] = new byte[1024];
                for(int i=0;i<6;i++){
                    int nread=0;
                    // Each part is read to its end in 1024-byte chunks before the next part is
                    // appended.
                    while ((nread = buf[i].read(data, 0, data.length)) != -1) {
                        outBuf.write(data, 0, nread);
                    }
                    outBuf.flush();
                    Log.v("SpanishProjetc", "Wrote InputStream["+i+"] successfully");

                }
                Log.v("ArabicProject", "Assembling Succeeded!");
            } catch (Exception e) {
                // Copy errors are logged and rethrown to the outer catch, so callers see the failure.
                Log.v("ArabicProject", "Assembling FAILED...");
                throw e;
            }
            finally {
                for(int i=0;i<6;i++){
                    try {if (myInput[i] != null)myInput[i].close();} catch (Exception exx1) {  }
                    try {if (buf[i] != null)buf[i].close();} catch (Exception exx2) { }
                }
                try {myOutput.close();} catch (Exception ex1) { }
                try {if (outBuf != null)outBuf.close();} catch (Exception ex2) { }
            }
        }catch(Exception ex){
            ex.printStackTrace();
            // No partial or empty a.db is left behind, so the next getWritableDatabase assembles again.
            new File(dbPath+"a.db").delete();
            throw new SQLiteException("Assembling a.db failed", ex);
        }


    }
    @Override
    public synchronized void close() {
        super.close();
        Log.v("ArabicProject", "synchronized void close()");

    }
    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        // The first super call creates the directory and a.db for the copy to overwrite, and its
        // connection is closed so the one returned is opened on the assembled file; once the file
        // exists this block is skipped.
        if ( !databaseFile.exists() ) {
            super.getWritableDatabase().close();
            copyDatabaseFromAssets();
        }

        return super.getWritableDatabase();
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.v("ArabicProject", "onCreate(SQLiteDatabase db)");
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Keeps the journal out of WAL mode so data stays in a.db itself.
        db.disableWriteAheadLogging();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.v("ArabicProject", "onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)");
    }

}
