/*
 * Imports a file picked through FileBrowserActivity. The "browse" extra selects one of four
 * actions: copy the file to the storage root, install a behaviour pack, install a resource pack,
 * or install a world. Archives are unzipped with Decompress into a temp folder and then scanned.
 * scanDir finds level.dat and hands its folder to moveWorld, which asks through mapExists before
 * replacing a world. searchRecursively finds pack_manifest.json and moves pack folders into place.
 * The mode flags are set in onCreate and read when the picker's result arrives.
 */
package com.daltato.mcpeaioml;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

public class AndroidFileBrowserExampleActivity extends Activity {
	final Context context = this;
    private final int REQUEST_CODE_PICK_DIR = 1;
	private final int REQUEST_CODE_PICK_FILE = 2;
	/**
	 * Set by scanDir when a level.dat is found; checked after the scan to report an archive with
	 * no world.
	 */
	boolean foundFile = false;
	/**
	 * Mode flags. At most one becomes true; if all stay false, the picked archive is installed as
	 * a world.
	 */
	boolean browseData = false;
	boolean addon = false;
	boolean resource = false;

    @Override
    public void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        String browse = "";
        
        this.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        
	    try {
	    	Intent i = getIntent();
	    	browse = i.getStringExtra("browse");
	    	// A missing "browse" extra leaves browse null, so equals throws here; the empty catch
	    	// keeps every flag false and the world import runs.
	    	if(browse.equals("true")){
		    	browseData = true;
	    	} else if(browse.equals("addon")){
	    		addon = true;
	    	} else if(browse.equals("resource")){
	    		resource = true;
	    	}
	    } catch (Exception e){
	    	
	    }

        Intent filePickIntent = new Intent("ua.com.syravio.androidfilebrowser.SELECT_FILE_ACTION",
                                               null, 
        			                this, FileBrowserActivity.class);
        
        filePickIntent.putExtra("ua.com.syravio.androidfilebrowser.showCannotRead",  false);
        // Only the "true" mode is forwarded to the picker, and the constant-first equals also
        // handles a null browse.
        if("true".equals(browse)){
        	filePickIntent.putExtra("browse",  "true");
        }
        
        startActivityForResult(filePickIntent, REQUEST_CODE_PICK_FILE);
    }
    
   
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	if(requestCode == REQUEST_CODE_PICK_DIR)
    	{
    		if (resultCode == Activity.RESULT_OK)
    		{
        		String newDir = data.getStringExtra("ua.com.syravio.androidfilebrowser.directoryPathRet");
        		Toast.makeText(this, "Received DIRECTORY path from file browser:\n"+newDir, Toast.LENGTH_LONG).show();
    		}
    		else
    		{
    			Toast.makeText(this, "Received NO result from file browser", Toast.LENGTH_LONG).show();
    		}
    	}
    	
    	if(requestCode == REQUEST_CODE_PICK_FILE)
    	{
    		if (resultCode == Activity.RESULT_OK)
    		{
        		String newFile = data.getStringExtra("ua.com.syravio.androidfilebrowser.filePathRet");
    		        if(browseData == true){
    		        	
					try {
						// Copies the file under its own name to the storage root; an IOException
						// is only logged and the activity stays open.
						FileUtils.copyFile(new File(newFile), new File(Environment.getExternalStorageDirectory()+ "/" + new File(newFile).getName()));
					} catch (IOException e) {
						e.printStackTrace();
					}
    		    	
    		    } else if(addon == true){
    		    	String addonsDir = Environment.getExternalStorageDirectory() + "/games/com.mojang/behavior_packs/";
    		    	// The archive is unpacked into temp/<archive name>/ first, so a manifest at its
    		    	// root still has a folder named after the pack. searchRecursively then moves the
    		    	// folder holding pack_manifest.json into place and deletes temp/.
    		    	Decompress d = new Decompress(newFile, addonsDir+"temp/"+FilenameUtils.getBaseName(newFile)+"/");
        		    boolean unzipped = d.unzip();
    		    	File tempDir = new File(addonsDir+"temp/");
    		    	if(unzipped) searchRecursively(tempDir, "pack_manifest.json", true, false);
    		    	else {showToast("Failed!"); finish();}
    		    } else if(resource == true){
    		    	String resourcePacksDir = Environment.getExternalStorageDirectory() + "/games/com.mojang/resource_packs/";
    		    	// Same temp layout as the behaviour-pack branch; addon false sends found packs
    		    	// to resource_packs.
    		    	Decompress d = new Decompress(newFile, resourcePacksDir+"temp/"+FilenameUtils.getBaseName(newFile)+"/");
        		    boolean unzipped = d.unzip();
    		    	File tempDir = new File(resourcePacksDir+"temp/");
    		    	if(unzipped) searchRecursively(tempDir, "pack_manifest.json", false, false);
    		    	else {showToast("Failed!"); finish();}
    		    } else {
    		    	
    		        String zipFile = "";
    		        // Leftovers of an earlier import are cleared so that only this archive is scanned.
    		        FileUtils.deleteQuietly(new File(Environment.getExternalStorageDirectory() + "/games/temp/"));
    		        new File(Environment.getExternalStorageDirectory() + "/games/temp/").mkdir();
    		        zipFile = newFile;

    		        // Extracted straight into games/temp, so a level.dat at the archive root
    		        // yields a world folder named temp.
    		        Decompress d = new Decompress(zipFile, Environment.getExternalStorageDirectory() + "/games/temp/");
    		        boolean unzipped = d.unzip();
        		        
        		    try{
        		    
        		        // An archive that could not be extracted, one without level.dat and any
        		        // exception while scanning show "Failed!" and close, leaving the extracted
        		        // files in games/temp. An unreadable folder is one such case, because
        		        // listFiles returns null.
        		        if(!unzipped) throw new IOException("Could not extract " + zipFile);
        		        scanDir(new File(Environment.getExternalStorageDirectory() + "/games/temp/"));
        		        if(!foundFile) throw new IOException("No level.dat in " + zipFile);
        		        
        		    }
        		    
        		    catch(Exception e)
        		    {
        		    	Toast.makeText(this, "Failed!", Toast.LENGTH_LONG).show();
        		    	finish();
        		    }
    		        
    		    }
    		    
    		} else {
    			Toast.makeText(this, "Received NO result from file browser", Toast.LENGTH_LONG).show();
    			finish();
    		}
    	}
    	super.onActivityResult(requestCode, resultCode, data);	
    	
    }
    
    void stop(){
    	return;
    }
    
    
    /**
     * Depth-first search. break ends only the current folder's loop, and callers keep scanning
     * their other entries, so several folders holding level.dat each reach moveWorld. A null
     * listing throws to the caller.
     */
    public void scanDir(File dir) throws IOException 
    {

    File[] files = dir.listFiles();

    for (File file : files) {
    if (file.isDirectory()) {
    scanDir(file);
    } else {
    if(file.getName().equals("level.dat"))
    {
    foundFile = true;
    // getFullPath keeps the trailing separator, so ".../games/temp/MyWorld/level.dat" gives
    // ".../games/temp/MyWorld/", whose name MyWorld names the installed world.
    File  path = new File(FilenameUtils.getFullPath(file.getAbsolutePath()));
    moveWorld(path);
    break;
    }
    }
    }
    }
    
    /**
     * With createDestDir false, the move throws if minecraftWorlds does not exist, which lands in
     * the catch; that case leaves the activity open.
     */
    public void moveWorld(File path){
    	
    	File unzipLocation = new File(Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftWorlds/");
    	File dest = new File(unzipLocation+ "/" + path.getName() + "/");
        if(dest.exists()){
        	mapExists(path, dest);
         }else{
    	
    try {
			FileUtils.moveDirectoryToDirectory(new File(path + "/"), unzipLocation, false);
			Toast.makeText(this, "Completed! Map has been installed to your game!", Toast.LENGTH_LONG).show();
			finish();
		} catch (IOException e) {
			Toast.makeText(this, "Failed to move world! World contents extracted to /sdcard/games/temp/", Toast.LENGTH_LONG).show();
		}
    	
         }
    	
    }
    
    /**
     * The positive button carries the "no" label and just closes. The negative one deletes the old
     * world and calls moveWorld again, which then finds dest gone. A failed delete returns with
     * the activity still open.
     */
    public void mapExists(final File  path, final File dest){
    	
    	
    	
    	new AlertDialog.Builder(this)
        .setTitle("Map exists")
        .setMessage(R.string.mapExists)
        .setPositiveButton(R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	finish();
            	
                    }
        })
        .setNegativeButton(R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            try{
          	  FileUtils.deleteDirectory(dest);
                }catch(Exception e){
              Toast.makeText(AndroidFileBrowserExampleActivity.this, "Couldn't delete world! Try to delete it from your MCPE worlds menu", Toast.LENGTH_LONG).show();
          		return;
              	  
                }
            moveWorld(path);
            
        	}
        })
        .show();
    		
    	}
    
    public void askForResource(){
		new AlertDialog.Builder(this)
        .setTitle("Addon")
        .setMessage("Behavior pack install completed! Does your addon also require a resource pack? (If unsure select no)")
        .setPositiveButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	showToast("Enable behavior-pack in your WORLDS settings!");
                finish();
                    }
        })
        .setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
          	showToastShort("Select your resource pack");
          	finish();
          	// finish does not end this method, so the new instance in resource mode still starts
          	// and handles the next pick.
          	startActivity(new Intent(AndroidFileBrowserExampleActivity.this, AndroidFileBrowserExampleActivity.class).putExtra("browse", "resource"));
          	
        	}
        })
        .show();
		
	}
	
	/**
	 * Each folder holding fileName is moved whole, replacing a same-named folder, and then the
	 * temp folder is deleted. A subfolder containing textures/ is searched as a resource pack with
	 * singlePack true, whatever addon was; other subfolders inherit addon. A non-directory
	 * argument restarts the search from its parent.
	 */
	public void searchRecursively(File dir, String fileName, boolean addon, boolean singlePack){
	    String addonsDir = Environment.getExternalStorageDirectory() + "/games/com.mojang/behavior_packs/";
	    String resourcesDir = Environment.getExternalStorageDirectory() + "/games/com.mojang/resource_packs/";
	    
	    if (dir.isDirectory()) {
	    	List<File> files = null;
	        try {
	            // Arrays.asList throws NullPointerException when listFiles returns null, as for an
	            // unreadable folder.
	            files = Arrays.asList(dir.listFiles());
	        } catch (NullPointerException e) {
	        	showToast("Error reading directory! Make sure Mod Locator has permission to read/write to your device!");
	            return;
	        }

	        // Files compare by path, so the reversed order visits names Z to A: with sibling
	        // folders BP and RP, RP is handled first.
	        Collections.sort(files, Collections.reverseOrder());

	        for (File f : files) {
	            if (f.isFile()) {


					if(f.getName().equals(fileName)){
	                	File packDir = new File(f.getParent()).getAbsoluteFile();
	        			File destination = null;
	        			// Manifests inside a "texts" folder don't mark a pack root
	        			if(!new File(packDir.getParent()).getName().equals("texts")){
	        				try{
	        					if(addon){
	        					destination = new File(addonsDir + packDir.getName() + "/");
	        					if(destination.exists()){
								   FileUtils.deleteDirectory(destination);
	        					}
	        					FileUtils.moveDirectory(packDir, destination);
	        					FileUtils.deleteDirectory(new File(addonsDir + "temp/"));
	        					askForResource();
	        					// return, like the break below, leaves only this call; callers
	        					// higher in the recursion keep walking their entries.
	        					return;

	        					} else {
	        					
	        						destination = new File(resourcesDir + packDir.getName() + "/");
	        						if(destination.exists()){
	        							 FileUtils.deleteDirectory(destination);
	        						}
	        						FileUtils.moveDirectory(packDir, new File(resourcesDir + packDir.getName() + "/"));
	        						FileUtils.deleteDirectory(new File(resourcesDir + "temp/"));
	        						if(singlePack){
	        							showToast("Enable resource pack and/or behavior pack in your WORLDS settings!");
	        						} else {
	        							showToast("Enable behavior pack and resource pack in your WORLDS settings!");
	        						}
	        						finish();
	        						break;
	        					
	        					}
	        				} catch(Exception e){
	        					// Any failure is printed, reported and closes the activity;
	        					// folders already moved stay where they are.
	        					System.out.println(e);
	        					showToast("Failed!");
	        					finish();
	        				}
	        			}
	                }

	            } else if (f.isDirectory()) {
	                // Example: for temp/MyPack/RP/textures/, RP is searched in resource mode even
	                // during a behaviour-pack import.
	                if(new File(f.getAbsolutePath() + "/textures/").exists()){
	                	searchRecursively(f, fileName, false, true);
	                } else {
	                	searchRecursively(f, fileName, addon, false);
	                }

	            }
	        }
	    } else {
	    	searchRecursively(dir.getParentFile(), fileName, addon, singlePack);
	    }
	}
	
	public void showToast(String toast){
    	Toast.makeText(this, toast, Toast.LENGTH_LONG).show();
    }
	
	public void showToastShort(String toast){
    	Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
    }
	
    @Override
   	public void onBackPressed() {
   	        finish();
   	    this.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
   	}
	
    

}
