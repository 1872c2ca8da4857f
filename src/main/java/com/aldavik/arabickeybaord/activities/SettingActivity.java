/*
 * Shows the keyboard's settings screen, where four switches store booleans in the default shared
 * preferences and four row layouts toggle those switches when tapped. onCreate binds every view,
 * requests a native ad, sets this activity as the click and checked-change listener, and then sets
 * each switch from its stored value. A row tap in onClick flips its switch, which makes the switch
 * call onCheckedChanged, and that method is the only place that writes a switch preference.
 * onResume reads the premium flag through ThemePrefs, hides the ad area for premium users, and
 * opens the keyboard chooser screen whenever this keyboard is not the system default input method.
 * The premium flag set in onResume decides which screen the remove-ads row opens.
 */
package com.aldavik.arabickeybaord.activities;

import app.core.prefs.ThemePrefs;
import app.ads.AdManager;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * One instance is the listener for the back image, the two link rows, the four setting rows and
 * the four switches, so each callback tells its sources apart by view id alone.
 */
public final class SettingActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, SharedPreferences.OnSharedPreferenceChangeListener {
   public AppCompatImageView imageBack;
   public AppCompatTextView tvPurchaseMessage;
   public RelativeLayout rlAdLayout;
   public LinearLayout llRemoveAds;
   public LinearLayout llHowToUse;
   public RelativeLayout rlPopup;
   public RelativeLayout rlVibrate;
   public RelativeLayout rlPrediction;
   public RelativeLayout rlSound;
   public SwitchCompat switchPreview;
   public SwitchCompat switchVibrate;
   public SwitchCompat switchPrediction;
   public SwitchCompat switchSound;
   /**
    * Default shared preferences, assigned in onCreate; if it is null, onCheckedChanged skips every
    * write and onCreate skips loading the switch states.
    */
   public SharedPreferences sharedPrefs;
   /**
    * Holds the editor from the most recent switch change; each change obtains a new one, so
    * nothing carries over between calls.
    */
   public SharedPreferences.Editor prefsEditor;
   /**
    * Set on each onResume from ThemePrefs and read by onClick to choose between the premium-active
    * screen and the purchase screen; it is false until the first resume.
    */
   public boolean isPremium;
   /**
    * Replaced with a new ThemePrefs on every resume, so the premium flag is read again each time
    * the screen comes back into view.
    */
   public ThemePrefs prefHelper;

   @Override
   public void onResume() {
      super.onResume();
      ThemePrefs themePrefs = new ThemePrefs(this);
      prefHelper = themePrefs;
      if (themePrefs != null) {
         // A missing key reads as false, so a user with no stored flag is treated as non-premium
         // and keeps the ad area.
         this.isPremium = themePrefs.preferences.getBoolean("is_premium", false);
         if (this.isPremium) {
            AppCompatTextView purchaseMessage = this.tvPurchaseMessage;
            if (purchaseMessage == null) {
               // The Kotlin runtime helper always throws UninitializedPropertyAccessException with
               // the given name, so the throw null after it is never reached.
               Intrinsics.throwUninitializedPropertyAccessException("tvPurchaseMessage");
               throw null;
            }

            // Replaces the purchase prompt with the already-purchased text from resources.
            purchaseMessage.setText(this.getString(R.string.already_purchased));
            RelativeLayout adLayout = this.rlAdLayout;
            if (adLayout == null) {
               Intrinsics.throwUninitializedPropertyAccessException("rlAdLayout");
               throw null;
            }

            // GONE removes the ad area from the layout rather than only making it invisible.
            adLayout.setVisibility(View.GONE);
            // The same container and fallback text view used in onCreate are passed to
            // showNativeAd again on the premium path.
            AdManager adManager = AdManager.INSTANCE;
            View nativeContainerView = this.findViewById(R.id.llNativeContainer);
            Intrinsics.checkExpressionValueIsNotNull(nativeContainerView, "findViewById(R.id.llNativeContainer)");
            LinearLayout nativeContainer = (LinearLayout)nativeContainerView;
            View noSpaceView = this.findViewById(R.id.txtNoSpace);
            Intrinsics.checkExpressionValueIsNotNull(noSpaceView, "findViewById(R.id.txtNoSpace)");
            adManager.showNativeAd(this, nativeContainer, (TextView)noSpaceView);
         }

         // Send the user to pick this keyboard while it is not the default input method
         String defaultInputMethod = Settings.Secure.getString(this.getContentResolver(), this.getString(R.string.for_default_input));
         // unflattenFromString gives null for a null or malformed value, and areEqual of null and
         // a component is false, so an unreadable setting also opens the chooser. The comparison
         // target is this app's package plus the class name held in the for_enable_switch_check
         // string.
         if (!Intrinsics.areEqual(ComponentName.unflattenFromString(defaultInputMethod), new ComponentName(this.getApplicationContext(), this.getString(R.string.for_enable_switch_check)))) {
            // Runs on every resume, so leaving the chooser without making this keyboard the
            // default brings it back the next time this screen resumes.
            Intent intent = new Intent(this.getApplicationContext(), ChooseKeyboardActivity.class);
            this.startActivity(intent);
         }
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("preferences");
         throw null;
      }
   }

   /**
    * Called for writes to the default preferences, including those made by onCheckedChanged,
    * because onCreate registers this activity on them.
    */
   @Override
   public void onSharedPreferenceChanged(SharedPreferences sharedPrefs, String key) {
      if (sharedPrefs != null) {
         sharedPrefs.getBoolean("prefVibrate", true);
      }

   }

   @Override
   public void onBackPressed() {
      // Back always opens MainActivity in place of the default back action; because super is not
      // called, this activity is not finished and stays beneath the new one.
      Intent intent = new Intent(this.getApplicationContext(), MainActivity.class);
      this.startActivity(intent);
   }

   /**
    * Maps a switch id to its preference key: scPreview to prefKeyPreview, scVibrate to
    * prefVibrate, scPrediction to prefPrediction and scSound to prefSound; any other id writes
    * nothing. Each branch applies right after its put, so no edit is left uncommitted.
    */
   @Override
   @SuppressLint({"CommitPrefEdits"})
   public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      // Boxed so a null button can stand for no id, which matches none of the branches and leaves
      // the preferences untouched.
      Integer viewId;
      if (buttonView != null) {
         viewId = buttonView.getId();
      } else {
         viewId = null;
      }

      SharedPreferences prefs;
      SharedPreferences.Editor editor;
      if (viewId != null && viewId.intValue() == R.id.scPreview) {
         prefs = this.sharedPrefs;
         if (prefs != null) {
            editor = prefs.edit();
         } else {
            editor = null;
         }

         // The editor is kept in the field and read back from it for apply, so the put and the
         // apply go through the same editor object.
         this.prefsEditor = editor;
         if (editor != null) {
            editor.putBoolean("prefKeyPreview", isChecked);
         }

         editor = this.prefsEditor;
         if (editor != null) {
            // apply updates the in-memory preferences at once and saves to disk in the background,
            // so a read right after this already sees the new value.
            editor.apply();
         }
      } else if (viewId != null && viewId.intValue() == R.id.scVibrate) {
         prefs = this.sharedPrefs;
         if (prefs != null) {
            editor = prefs.edit();
         } else {
            editor = null;
         }

         this.prefsEditor = editor;
         if (editor != null) {
            editor.putBoolean("prefVibrate", isChecked);
         }

         editor = this.prefsEditor;
         if (editor != null) {
            editor.apply();
         }
      } else if (viewId != null && viewId.intValue() == R.id.scPrediction) {
         prefs = this.sharedPrefs;
         if (prefs != null) {
            editor = prefs.edit();
         } else {
            editor = null;
         }

         this.prefsEditor = editor;
         if (editor != null) {
            editor.putBoolean("prefPrediction", isChecked);
         }

         editor = this.prefsEditor;
         if (editor != null) {
            editor.apply();
         }
      } else if (viewId != null && viewId.intValue() == R.id.scSound) {
         prefs = this.sharedPrefs;
         if (prefs != null) {
            editor = prefs.edit();
         } else {
            editor = null;
         }

         this.prefsEditor = editor;
         if (editor != null) {
            editor.putBoolean("prefSound", isChecked);
         }

         editor = this.prefsEditor;
         if (editor != null) {
            editor.apply();
         }
      }

   }

   /**
    * Routes taps: back runs the back action, the remove-ads and how-to-use rows open screens, and
    * each of the four setting rows flips its switch rather than writing a preference itself.
    */
   @Override
   public void onClick(View v) {
      Integer viewId;
      if (v != null) {
         viewId = v.getId();
      } else {
         viewId = null;
      }

      if (viewId != null && viewId.intValue() == R.id.ivBack) {
         this.onBackPressed();
      } else {
         Intent intent;
         if (viewId != null && viewId.intValue() == R.id.llRemoveAds) {
            // isPremium comes from the last onResume, so a user whose stored is_premium is true
            // reaches ActivePremiumActivity and any other user reaches the purchase screen.
            if (this.isPremium) {
               intent = new Intent(this.getApplicationContext(), ActivePremiumActivity.class);
            } else {
               intent = new Intent(this.getApplicationContext(), RemoveAdsPurchaseActivity.class);
            }

            this.startActivity(intent);
         } else if (viewId != null && viewId.intValue() == R.id.llHowToUse) {
            intent = new Intent(this.getApplicationContext(), HowToUseActivity.class);
            this.startActivity(intent);
         } else {
            SwitchCompat toggle;
            if (viewId != null && viewId.intValue() == R.id.rlPopup) {
               toggle = this.switchPreview;
               if (toggle != null) {
                  // setChecked with the inverted state makes the switch call onCheckedChanged,
                  // which stores the new value, so row taps and direct switch taps share one write
                  // path.
                  toggle.setChecked(!toggle.isChecked());
               } else {
                  Intrinsics.throwUninitializedPropertyAccessException("scPreview");
                  throw null;
               }
            } else if (viewId != null && viewId.intValue() == R.id.rlVibrate) {
               toggle = this.switchVibrate;
               if (toggle != null) {
                  toggle.setChecked(!toggle.isChecked());
               } else {
                  Intrinsics.throwUninitializedPropertyAccessException("scVibrate");
                  throw null;
               }
            } else if (viewId != null && viewId.intValue() == R.id.rlPrediction) {
               toggle = this.switchPrediction;
               if (toggle != null) {
                  toggle.setChecked(!toggle.isChecked());
               } else {
                  Intrinsics.throwUninitializedPropertyAccessException("scPrediction");
                  throw null;
               }
            } else {
               // Any id not matched above, including a null one, returns here without toggling
               // anything.
               if (viewId == null || viewId.intValue() != R.id.rlSound) {
                  return;
               }

               toggle = this.switchSound;
               if (toggle != null) {
                  toggle.setChecked(!toggle.isChecked());
               } else {
                  Intrinsics.throwUninitializedPropertyAccessException("scSound");
                  throw null;
               }
            }
         }
      }

   }

   /**
    * The nested checks bind and wire the views in a fixed order; a null at any step throws
    * UninitializedPropertyAccessException naming that view, and the switch states are loaded only
    * after every listener is in place.
    */
   @Override
   public void onCreate(Bundle icicle) {
      super.onCreate(icicle);
      this.setContentView(R.layout.activity_setting);
      Window window = this.getWindow();
      Intrinsics.checkExpressionValueIsNotNull(window, "window");
      // Colors the status bar with the colorHeader resource, resolved for the current theme
      // through ContextCompat.
      window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorHeader));
      AdManager adManager = AdManager.INSTANCE;
      View nativeContainerView = this.findViewById(R.id.llNativeContainer);
      Intrinsics.checkExpressionValueIsNotNull(nativeContainerView, "findViewById(R.id.llNativeContainer)");
      LinearLayout nativeContainer = (LinearLayout)nativeContainerView;
      View view = this.findViewById(R.id.txtNoSpace);
      Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.txtNoSpace)");
      // Requested whatever the premium flag is, since that flag is not read until onResume.
      adManager.showNativeAd(this, nativeContainer, (TextView)view);
      view = this.findViewById(R.id.ivBack);
      Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.ivBack)");
      // checkExpressionValueIsNotNull throws if the id is absent from the inflated layout, and the
      // cast throws ClassCastException if the view there is of another type.
      AppCompatImageView backImage = (AppCompatImageView)view;
      this.imageBack = backImage;
      if (backImage != null) {
         backImage.setOnClickListener(this);
         view = this.findViewById(R.id.tvPurchaseMessage);
         Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.tvPurchaseMessage)");
         this.tvPurchaseMessage = (AppCompatTextView)view;
         view = this.findViewById(R.id.rlAdLayout);
         Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.rlAdLayout)");
         this.rlAdLayout = (RelativeLayout)view;
         view = this.findViewById(R.id.llRemoveAds);
         Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.llRemoveAds)");
         this.llRemoveAds = (LinearLayout)view;
         view = this.findViewById(R.id.llHowToUse);
         Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.llHowToUse)");
         this.llHowToUse = (LinearLayout)view;
         view = this.findViewById(R.id.rlPopup);
         Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.rlPopup)");
         this.rlPopup = (RelativeLayout)view;
         view = this.findViewById(R.id.rlVibrate);
         Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.rlVibrate)");
         this.rlVibrate = (RelativeLayout)view;
         view = this.findViewById(R.id.rlPrediction);
         Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.rlPrediction)");
         this.rlPrediction = (RelativeLayout)view;
         view = this.findViewById(R.id.rlSound);
         Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.rlSound)");
         this.rlSound = (RelativeLayout)view;
         view = this.findViewById(R.id.scPreview);
         Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.scPreview)");
         this.switchPreview = (SwitchCompat)view;
         view = this.findViewById(R.id.scVibrate);
         Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.scVibrate)");
         this.switchVibrate = (SwitchCompat)view;
         view = this.findViewById(R.id.scPrediction);
         Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.scPrediction)");
         this.switchPrediction = (SwitchCompat)view;
         view = this.findViewById(R.id.scSound);
         Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.scSound)");
         this.switchSound = (SwitchCompat)view;
         // Click listeners go on the whole rows as well as the switches, so a tap anywhere on a
         // row toggles its switch through onClick.
         View clickTarget = this.llRemoveAds;
         if (clickTarget != null) {
            clickTarget.setOnClickListener(this);
            clickTarget = this.llHowToUse;
            if (clickTarget != null) {
               clickTarget.setOnClickListener(this);
               clickTarget = this.rlPopup;
               if (clickTarget != null) {
                  clickTarget.setOnClickListener(this);
                  clickTarget = this.rlVibrate;
                  if (clickTarget != null) {
                     clickTarget.setOnClickListener(this);
                     clickTarget = this.rlPrediction;
                     if (clickTarget != null) {
                        clickTarget.setOnClickListener(this);
                        clickTarget = this.rlSound;
                        if (clickTarget != null) {
                           clickTarget.setOnClickListener(this);
                           SwitchCompat toggle = this.switchPreview;
                           if (toggle != null) {
                              toggle.setOnCheckedChangeListener(this);
                              toggle = this.switchVibrate;
                              if (toggle != null) {
                                 toggle.setOnCheckedChangeListener(this);
                                 toggle = this.switchPrediction;
                                 if (toggle != null) {
                                    toggle.setOnCheckedChangeListener(this);
                                    toggle = this.switchSound;
                                    if (toggle != null) {
                                       toggle.setOnCheckedChangeListener(this);
                                       // The listener is registered before the stored values are
                                       // applied to the switches.
                                       SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                                       this.sharedPrefs = prefs;
                                       if (prefs != null) {
                                          prefs.registerOnSharedPreferenceChangeListener(this);
                                       }

                                       // Listeners are already attached, so a setChecked below
                                       // that changes a switch's state calls onCheckedChanged,
                                       // which writes the same value back under the same key.
                                       prefs = this.sharedPrefs;
                                       boolean checked;
                                       if (prefs != null) {
                                          // Defaults when nothing is stored: key preview on,
                                          // vibrate off, prediction on, sound on.
                                          checked = prefs.getBoolean("prefKeyPreview", true);
                                          toggle = this.switchPreview;
                                          if (toggle != null) {
                                             toggle.setChecked(checked);
                                          } else {
                                             Intrinsics.throwUninitializedPropertyAccessException("scPreview");
                                             throw null;
                                          }
                                       }

                                       prefs = this.sharedPrefs;
                                       if (prefs != null) {
                                          checked = prefs.getBoolean("prefVibrate", false);
                                          toggle = this.switchVibrate;
                                          if (toggle != null) {
                                             toggle.setChecked(checked);
                                          } else {
                                             Intrinsics.throwUninitializedPropertyAccessException("scVibrate");
                                             throw null;
                                          }
                                       }

                                       prefs = this.sharedPrefs;
                                       if (prefs != null) {
                                          checked = prefs.getBoolean("prefPrediction", true);
                                          toggle = this.switchPrediction;
                                          if (toggle != null) {
                                             toggle.setChecked(checked);
                                          } else {
                                             Intrinsics.throwUninitializedPropertyAccessException("scPrediction");
                                             throw null;
                                          }
                                       }

                                       prefs = this.sharedPrefs;
                                       if (prefs != null) {
                                          checked = prefs.getBoolean("prefSound", true);
                                          toggle = this.switchSound;
                                          if (toggle != null) {
                                             toggle.setChecked(checked);
                                             // This return is the normal end of onCreate; the else
                                             // branches below only run when a view field was null.
                                             return;
                                          } else {
                                             Intrinsics.throwUninitializedPropertyAccessException("scSound");
                                             throw null;
                                          }
                                       }
                                    } else {
                                       // Each trailing else pairs with one null check above, in
                                       // reverse order of the bindings, and throws with that
                                       // view's name.
                                       Intrinsics.throwUninitializedPropertyAccessException("scSound");
                                       throw null;
                                    }
                                 } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("scPrediction");
                                    throw null;
                                 }
                              } else {
                                 Intrinsics.throwUninitializedPropertyAccessException("scVibrate");
                                 throw null;
                              }
                           } else {
                              Intrinsics.throwUninitializedPropertyAccessException("scPreview");
                              throw null;
                           }
                        } else {
                           Intrinsics.throwUninitializedPropertyAccessException("rlSound");
                           throw null;
                        }
                     } else {
                        Intrinsics.throwUninitializedPropertyAccessException("rlPrediction");
                        throw null;
                     }
                  } else {
                     Intrinsics.throwUninitializedPropertyAccessException("rlVibrate");
                     throw null;
                  }
               } else {
                  Intrinsics.throwUninitializedPropertyAccessException("rlPopup");
                  throw null;
               }
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("llHowToUse");
               throw null;
            }
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("llRemoveAds");
            throw null;
         }
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("ivBack");
         throw null;
      }
   }
}
