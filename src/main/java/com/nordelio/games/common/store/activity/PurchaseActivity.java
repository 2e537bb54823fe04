/*
 * Shows one store product for purchase and lets the player buy it with finger money or gold,
 * editing the shared tables held by the game's TableLoad. onCreate takes the store, product,
 * pannier and account tables from F2FGameActivity, reads store_id and product_id from the intent
 * extras, then finds the matching store row and product before filling the view. A purchase runs
 * the balance, term, stock and daily-limit checks in turn, then lowers stock, adds to the pannier,
 * charges the account and writes the three tables. The footer balance is recomputed on resume and
 * after each purchase.
 */
package com.nordelio.games.common.store.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.adknowledge.superrewards.SuperRewards;
import com.adknowledge.superrewards.SuperRewardsImpl;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.store.data.PersonalAccount;
import com.nordelio.games.common.store.data.PersonalAccountTable;
import com.nordelio.games.common.store.data.PersonalPannier;
import com.nordelio.games.common.store.data.PersonalPannierTable;
import com.nordelio.games.common.store.data.Product;
import com.nordelio.games.common.store.data.ProductTable;
import com.nordelio.games.common.store.data.Store;
import com.nordelio.games.common.store.data.StoreTable;
import com.nordelio.games.common.store.io.TableLoad;
import com.nordelio.games.res.PortConst;

import java.util.ArrayList;

public class PurchaseActivity extends Activity{
	
	private TextView  product_comment,shop_finger_point,shop_gold_point;
	private Button  purchase_button_getitem_finger,purchase_button_getitem_gold,shop_button_getmore;
	private TextView 	purchase_txt_name;
	private ImageView 	purchase_image;	
	/**
	 * Set from the intent extras by getExtras; loadPurchaseInfo calls equals on both, so both must
	 * be present.
	 */
	private String storeId;  
	private String productId;
	private TableLoad  mTableLoad;
	private PersonalAccountTable  mPersonalAccountTable;
	/**
	 * The first row of the account table; onCreate assumes at least one row exists.
	 */
	private PersonalAccount mPersonalAccount;
	private PersonalPannierTable  mPersonalPannierTable;
 
	

	/**
	 * Found by loadPurchaseInfo; when no product matches, good stays null and updateView is
	 * skipped, so the price buttons get no listeners.
	 */
	private Product  good=null;
	private Store store=null;
	
	private StoreTable  mStoreTable;
	/**
	 * These empty lists are replaced in onCreate by the lists the tables return.
	 */
	private ArrayList<Store> storeList  = new ArrayList<Store>();
	
	private ProductTable  mProductTable;
	private ArrayList<Product> produtList=new ArrayList<Product>();
	
	
	
@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	Utils.setFullScreen(this);
	setContentView(com.nordelio.games.framework.R.layout.purchase);
	mTableLoad = F2FGameActivity.getTableLoad();
	// Without a TableLoad the layout is shown unbound; onResume checks the same field and skips
	// its refresh too.
	if (mTableLoad == null) return;
	
	mStoreTable = mTableLoad.getmStoreTable();
    mProductTable =mTableLoad.getmProductTable();
    produtList = mProductTable.getProductList();
	storeList   = mStoreTable.getStoreList();
	
	mPersonalPannierTable =mTableLoad.getmPersonalPannierTable();
	mPersonalAccountTable =mTableLoad.getmPersonalAccountTable();
	mPersonalAccount = mPersonalAccountTable.getPersonalAccountList().get(0);
	// findView must run before updateView, and getExtras before loadPurchaseInfo, because the
	// search keys come from the extras.
	findView();
	getExtras();	
	loadPurchaseInfo();
		
	if(good!=null){
		updateView() ;
	}
	
}

private void updateView(){
	purchase_txt_name.setText(good.getName());
	
	  Bitmap bitMap=null;
	 // A missing or unreadable icon is logged and bitMap stays null, so the image is cleared.
	 try {
		  bitMap = com.nordelio.games.common.store.io.Utils.loadBitmapFromAssets(this, good.getIcon());
	} catch (Exception e) {
		 Log.e("F2FError", e.getMessage());
	}
	
	purchase_image.setImageBitmap(bitMap);
	
	
	
	// A price of zero or less hides that currency's button, e.g. finger price 0 and gold price 50
	// leaves only the gold button.
	if (good.getFingerprice() > 0) {
		purchase_button_getitem_finger.setText(String.valueOf(good.getFingerprice()));
		
		purchase_button_getitem_finger.setOnClickListener(new View.OnClickListener() {					
			@Override
			public void onClick(View v) {
				buyGood(true);											
			}
		});
	}
	else {
		purchase_button_getitem_finger.setVisibility(View.GONE);
	}
	
	if (good.getGoldprice() > 0) {
		purchase_button_getitem_gold.setText(String.valueOf(good.getGoldprice()));
		purchase_button_getitem_gold.setOnClickListener(new View.OnClickListener() {					
			@Override
			public void onClick(View v) {
				buyGood(false);											
			}
		});											
	}
	else {
		purchase_button_getitem_gold.setVisibility(View.GONE);
	}
	
	product_comment.setText(good.getComment());
	updateViewFoorter();
}

/**
 * Besides binding views, wires the get-more button to the offer wall.
 */
private void findView(){
	 purchase_button_getitem_finger = findViewById(com.nordelio.games.framework.R.id.purchase_button_getitem_finger);
	 purchase_button_getitem_gold = findViewById(com.nordelio.games.framework.R.id.purchase_button_getitem_gold);
	 purchase_txt_name = findViewById(com.nordelio.games.framework.R.id.purchase_txt_name);
	 purchase_image = findViewById(com.nordelio.games.framework.R.id.purchase_image);
	 
	 product_comment   = findViewById(com.nordelio.games.framework.R.id.product_comment);
	 
	 shop_finger_point = findViewById(com.nordelio.games.framework.R.id.shop_finger_point);
	 shop_gold_point = findViewById(com.nordelio.games.framework.R.id.shop_gold_point);
	 shop_button_getmore = findViewById(com.nordelio.games.framework.R.id.shop_button_getmore);
	 shop_button_getmore.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				startSuperRewards();
			}
		});
}

private void  updateViewFoorter(){


	// Remaining finger money is purchased plus bonus minus consumed, e.g. 100 + 20 - 30 = 90; gold
	// is kept as a plain balance and shown as is.
	int  remainFinger =mPersonalAccount.getFinger_money_count()+mPersonalAccount.getBonus_finger_money()-mPersonalAccount.getComsume_finger_money();

	shop_finger_point.setText(String.valueOf(remainFinger));
	shop_gold_point.setText(String.valueOf(mPersonalAccount.getGolden_count()));
	
}

/**
 * The offer wall needs a network and is opened with the account id and the device country code;
 * offline, a notice dialog is shown instead.
 */
private void startSuperRewards() {
	if (Utils.checkNetWork(this)) {
		SuperRewards sr = new SuperRewardsImpl(com.nordelio.games.framework.R.class);
		sr.showOffers(this, PortConst.AppSupserRewardsHParameter, mPersonalAccount.getId(),com.adknowledge.superrewards.Utils.getCountryCode());
	}else {
		showDialogOK(getString(com.nordelio.games.framework.R.string.store_tip_network_inavailable));
	}	
}
  
@Override 
public void onResume() {
	// updateUserPoints runs before the footer refresh so points changed while the activity was in
	// the background, such as after the offer wall, are shown.
	if(mTableLoad!=null){
		mTableLoad.updateUserPoints();
		updateViewFoorter();
	}
	super.onResume();
}


private void  getExtras (){
	// A failure here, such as missing extras, is only logged and leaves the ids null.
	try{
	
	Bundle bundle = getIntent().getExtras();
    storeId =  bundle.getString("store_id");  
    productId  =  bundle.getString("product_id");
		
	}catch(Exception e){
		 Log.v("PurchaseActivity_getExtras_error",e.getMessage());
	}                              
}


private void  loadPurchaseInfo(){

	// A store row matches only when both its id and its product id match; the first match wins and
	// store stays null if none does.
	for(int i=0;i<storeList.size();i++){
		if(storeId.equals(storeList.get(i).getId())&&productId.equals(storeList.get(i).getProduct_id())){
			store = storeList.get(i);
			break;
		}
	}
	
	for(int i=0;i<produtList.size();i++){
		if(productId.equals(produtList.get(i).getId())){
			 good  =produtList.get(i);
			break;
		}
	}  
	
}




/**
 * Single-button notice; the OK button only dismisses it, as in showDialogOK.
 */
private void showDialog(String pTxt){
	 AlertDialog dlg= new AlertDialog.Builder(this).setTitle(getString(com.nordelio.games.framework.R.string.game_title_tips)).setMessage(pTxt) 
			.setPositiveButton(getResources().getString(com.nordelio.games.framework.R.string.str_button_ok), new DialogInterface.OnClickListener() {  
		        @Override
		        public void onClick(DialogInterface dialog, int whichButton) { 
		        }  
	    }).create();
	    dlg.show();
}

private void showDialogOK(String pTxt) {
	AlertDialog dlg = new AlertDialog.Builder(this)
			.setTitle(getString(com.nordelio.games.framework.R.string.game_title_tips))
			.setMessage(pTxt)
			.setPositiveButton(
					getResources()
							.getString(com.nordelio.games.framework.R.string.str_button_ok),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
						}
					}).create();
	dlg.show();

}

/**
 * The positive button opens the offer wall so the player can earn more; cancel just dismisses.
 */
private void showDialogMoneyNotEnough(String pTxt) {
	AlertDialog dlg = new AlertDialog.Builder(this)
			.setTitle(getString(com.nordelio.games.framework.R.string.game_title_tips))
			.setMessage(pTxt)
			.setPositiveButton(
					getResources().getString(
							com.nordelio.games.framework.R.string.store_purchase_getmore_gold),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
							startSuperRewards();
						}
					})
			.setNegativeButton(
					getResources().getString(com.nordelio.games.framework.R.string.str_button_cancel),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
						}
					}).create();
	dlg.show();

}
 
/**
 * Every check returns early with a dialog before any state changes, so a rejected purchase leaves
 * the tables untouched.
 */
private void buyGood(boolean isFinger) {
	// One unit per purchase; the stock, pannier and charge arithmetic below all scale by count.
	int count = 1;

	if (isFinger) {

		int remainFinger = mPersonalAccount
				.getFinger_money_count()
				+ mPersonalAccount.getBonus_finger_money()
				- mPersonalAccount.getComsume_finger_money();

		// E.g. price 50 with 40 remaining shows the not-enough dialog and stops.
		if (good.getFingerprice() > remainFinger) {
			showDialogMoneyNotEnough(getResources()
					.getString(com.nordelio.games.framework.R.string.store_tip_finger_notenough_error));
			return;
		}
	} else {
		if (good.getGoldprice() > mPersonalAccount.getGolden_count()) {
			showDialogMoneyNotEnough(getResources()
					.getString(com.nordelio.games.framework.R.string.store_tip_gold_notenough_error));
			return;
		}
	}

	if (mTableLoad.checkProductTerm(storeId, productId)) {
		// expire

		showDialog(getResources().getString(com.nordelio.games.framework.R.string.store_tip_expire));
		return;
	}

	// Rejects when stock left is below the amount bought, e.g. total count 0.
	if (count > store.getTotal_count()) {

		showDialog(getResources().getString(com.nordelio.games.framework.R.string.store_tip_purchase_count_error));
		return;
	}

	if (mTableLoad.checkProductDailyLimit(storeId, productId, count)) {
		showDialog(getResources().getString(com.nordelio.games.framework.R.string.store_tip_purchase_limit_error));
		return;
	}
	// Stock moves from the total count to the sold count.
	store.setTotal_count(store.getTotal_count() - count);
	store.setSaled_count(store.getSaled_count() + count);
	boolean  isFind=false;  //in pannier
	// An existing pannier row for this product is incremented rather than duplicated; matching is
	// on product id only.
	for(int i=0;i< mPersonalPannierTable.getPersonalPannierList().size();i++){
		PersonalPannier pa=mPersonalPannierTable.getPersonalPannierList().get(i);
		if(pa.getProduct_id().equals(productId)){
			pa.setProduct_count(pa.getProduct_count()+count);
			isFind=true;
			break;
		}   
	} 
	if(isFind == false){
		   
		try{
			// New row columns are a fixed row id, the account id, the product id and the count; if
			// building it fails, the error is logged while stock and charge still go ahead.
			String columns[]={"personalpannier0001",mPersonalAccount.getId(),productId,String.valueOf(count)};
						
			mPersonalPannierTable.getPersonalPannierList().add(new PersonalPannier(columns)); 
		
			}catch(Exception e){
			Log.e("F2FError", e.getMessage());
			}
	}
	
	// Finger spending raises the consumed counter instead of lowering the purchased amount, while
	// gold is taken straight off the balance, e.g. 200 - 50 = 150.
	if (isFinger) {
		mPersonalAccount.setComsume_finger_money(mPersonalAccount
				.getComsume_finger_money()
				+ (good.getFingerprice() * count));
	} else {
		mPersonalAccount.setGolden_count(mPersonalAccount.getGolden_count()
				- (good.getGoldprice() * count));
	}
	
	
	// Writes go in order and one exception skips the later writes; it is only logged and the
	// in-memory changes stay.
	try {
		mStoreTable.write();
		mPersonalPannierTable.write(); 
		mPersonalAccountTable.write(); 
	} catch (Exception e) { 
		 Log.e("F2FError", e.getMessage());
	} 
	

	showDialogOK(getResources().getString(com.nordelio.games.framework.R.string.store_tip_purchase_successful));
	
	  // Two product ids set ad-removal values in static CommonConst fields; these are not written
	  // with the tables here.
	  if(good.getId().equals("product0003")){
		  //every day clear ads
		  CommonConst.DIALY_CLEAR_ADS_DEFAUT=System.currentTimeMillis()+DateUtils.DAY_IN_MILLIS;
	  }else if(good.getId().equals("product0004")){
	   //forever clear ads
		  CommonConst.FOREVER_CLEAR_ADS_DEFAUT=-1l;
	  } 
	  // Shows the balance after the charge.
	  updateViewFoorter();
}



@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	// Back finishes the activity directly; other keys get the default handling.
	if (keyCode == KeyEvent.KEYCODE_BACK) {

		finish();
		return true;
	}  else {
		return super.onKeyDown(keyCode, event);
	}

}

 

}
