/*
 * Sends one View click to one of many unrelated actions, chosen by the byte tag fixed at
 * construction. Each case casts target and extra to the types it expects, so a listener built with
 * a tag and the wrong objects fails with ClassCastException only when it is clicked. The actions
 * include dismissing dialogs and running callbacks, editing calculator input, checking a PIN form,
 * changing text case, scoring a quiz answer and opening wallpaper screens. Many cases save their
 * change to SharedPreferences or a file before they refresh the owning view. Any tag value outside
 * 0 to 28 falls to the default branch, which shows a receipt image.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calroro.maclauncher.activity.LauncherSettingsActivity;
import com.calroro.maclauncher.activity.WallpaperDetailActivity;
import com.calroro.maclauncher.games.PlayerProfileActivity;
import com.calroro.maclauncher.model.WallpaperItem;
import com.calroro.maclauncher.tools.ToolActivity;
import com.calroro.maclauncher.tools.QuotesApi;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.themestime.mac.ui.launcher.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.text.StringsKt;

public final class TaggedClickListener implements View.OnClickListener {
  /**
   * Picks the branch in onClick; the values 0 to 28 have their own case, and every other byte
   * value runs the default branch.
   */
  public final byte tag;
  /**
   * The first object the chosen branch works on; its runtime type must match the type that branch
   * casts it to.
   */
  public final Object target;
  /**
   * The second object for the branch, such as a callback, an item or a Context; its required type
   * also depends on tag.
   */
  public final Object extra;

  /**
   * Nothing is type-checked here, so a wrong pairing of tag and objects only shows up at click
   * time.
   */
  public TaggedClickListener(Object target, Object extra, byte tag) {
    this.tag = tag;
    this.target = target;
    this.extra = extra;
  }

  /**
   * Convenience constructor that fixes tag 27, the wallpaper-tile branch, with the adapter as
   * target and the clicked item as extra.
   */
  public TaggedClickListener(WallpaperAdapter installer, WallpaperItem item, int x) {
    this.tag = (byte) 27;
    this.target = installer;
    this.extra = item;
  }

  @Override
  public final void onClick(View view) {
    switch (this.tag) {
      case 0:
        {
          InviteView inviteView = (InviteView) this.target;
          TaskRunnable taskRunnable = (TaskRunnable) this.extra;
          // The invite view is dismissed before the task runs.
          inviteView.dismiss();
          taskRunnable.run();
          break;
        }
      case 1:
        {
          InviteView inviteView2 = (InviteView) this.target;
          // Same order as tag 0, but here extra may be any Runnable rather than a TaskRunnable.
          Runnable room = (Runnable) this.extra;
          inviteView2.dismiss();
          room.run();
          break;
        }
      case 2:
        {
          LauncherSettingsActivity launcherSettingsActivity = (LauncherSettingsActivity) this.target;
          TextView textView = (TextView) this.extra;
          // Passes the work to BlurSupportChecker.check, together with a TaskRunnable tagged 4
          // that wraps the settings activity and the text view.
          BlurSupportChecker.check(launcherSettingsActivity, new TaskRunnable(launcherSettingsActivity, textView, (byte) 4));
          break;
        }
      case 3:
        {
          EditText editText = (EditText) this.target;
          String insertion = (String) this.extra;
          // A selection index is -1 when there is no selection, so both indices are clamped to 0,
          // and min/max orders them because a selection can run backwards. Example: start 7 and
          // end 3 replace chars 3 to 7 with the insertion; -1 and -1 insert at index 0.
          int start = Math.max(0, editText.getSelectionStart());
          int end = Math.max(0, editText.getSelectionEnd());
          editText.getText().replace(Math.min(start, end), Math.max(start, end), insertion);
          editText.requestFocus();
          break;
        }
      case 4:
        {
          Runnable runnable = (Runnable) this.target;
          MenuEntry menuEntry = (MenuEntry) this.extra;
          // The order matters: the target runnable runs first, then the entry's own action.
          runnable.run();
          menuEntry.action.run();
          break;
        }
      case 5:
        {
          ZoomTargetHolder zoomTargetHolder = (ZoomTargetHolder) this.target;
          FrameLayout frameLayout = (FrameLayout) this.extra;
          // Flips the brightness flag, stores it under "bright" with an asynchronous apply, then
          // applies it to the frame so the view matches the stored value.
          boolean z = !zoomTargetHolder.bright;
          zoomTargetHolder.bright = z;
          zoomTargetHolder.prefs.edit().putBoolean("bright", zoomTargetHolder.bright).apply();
          zoomTargetHolder.applyBrightness(frameLayout);
          break;
        }
      case 6:
        {
          SearchHolder searchHolder = (SearchHolder) this.target;
          Note note = (Note) this.extra;
          searchHolder.openNote = note;
          // The opened note's id is kept under "open" in preferences before the holder refreshes.
          searchHolder.prefs.edit().putLong("open", note.id).apply();
          searchHolder.refresh();
          break;
        }
      case 7:
        {
          Note note2 = (Note) this.target;
          Context context = (Context) this.extra;
          // The share text is the trimmed title plus a blank line when the title is not blank,
          // followed by the untrimmed body. Example: title " Shop " and body "milk" give
          // "Shop\n\nmilk"; a blank title gives just "milk".
          String spannableStringBuilder =
              new StringBuilder(note2.title.trim().isEmpty() ? "" : note2.title.trim() + "\n\n")
                  .append(note2.body)
                  .toString();
          // When both title and body are blank, nothing is shared and a short toast reports it
          // instead.
          if (spannableStringBuilder.trim().isEmpty()) {
            Toast.makeText(context, R.string.ap_notes_share_empty, 0).show();
            break;
          } else {
            TodoStorage.shareText(context, note2.title.trim(), spannableStringBuilder);
            break;
          }
        }
      case 8:
        {
          PlayerProfileActivity playerProfileActivity = (PlayerProfileActivity) this.target;
          String[] ids = (String[]) this.extra;
          // The loading flag turns repeated taps away: while it is true, clicks return at once.
          // Only ids[0] is used.
          if (playerProfileActivity.loading) {
            return;
          }
          playerProfileActivity.loading = true;
          String id = ids[0];
          ActivityStarter activityStarter = new ActivityStarter(playerProfileActivity, (byte) 0);
          Context applicationContext = playerProfileActivity.getApplicationContext();
          // The RemoteTask (tag 2) gets the application context rather than the activity, and it
          // runs through OnlineClient with an ActivityStarter on this activity.
          OnlineClient.execute(activityStarter, new RemoteTask(applicationContext, id, (byte) 2));
          break;
        }
      case 9:
        {
          QuotesView quotesView = (QuotesView) this.target;
          JSONObject jSONObject = (JSONObject) this.extra;
          JSONArray jSONArray = quotesView.favourites;
          // The toggle is keyed by the quote's "id". An empty id does nothing. An id already among
          // the favourites is removed, and otherwise the whole quote object is appended. The array
          // is then written to favouritesFile and the content is rebuilt.
          String k = QuotesApi.optString("id", jSONObject);
          if (!k.isEmpty()) {
            int indexOfFavourite = quotesView.indexOfFavourite(k);
            if (indexOfFavourite >= 0) {
              jSONArray.remove(indexOfFavourite);
            } else {
              jSONArray.put(jSONObject);
            }
            TodoStorage.saveJson(quotesView.favouritesFile, jSONArray);
            quotesView.rebuildContent();
            break;
          } else {
            break;
          }
        }
      case 10:
        {
          JsonListStore jsonListStore = (JsonListStore) this.target;
          ArrayList arrayList = (ArrayList) this.extra;
          ((ArrayList) jsonListStore.items).removeAll(arrayList);
          jsonListStore.save();
          jsonListStore.refresh();
          break;
        }
      case 11:
        {
          ScoreView scoreView = (ScoreView) this.target;
          IconsReadyRunnable iconsReadyRunnable = (IconsReadyRunnable) this.extra;
          // Tags 11 to 13 share one pattern: they play button feedback (0.8f, 1.0f) first and then
          // run the wrapped action, differing only in the action's type. Tag 13 passes the same
          // clicked view on to the wrapped listener.
          scoreView.playFeedback(ScoreKind.BUTTON, 0.8f, 1.0f);
          iconsReadyRunnable.run();
          break;
        }
      case 12:
        {
          ScoreView scoreView2 = (ScoreView) this.target;
          ActionRunnable actionRunnable = (ActionRunnable) this.extra;
          scoreView2.playFeedback(ScoreKind.BUTTON, 0.8f, 1.0f);
          actionRunnable.run();
          break;
        }
      case 13:
        {
          ScoreView scoreView3 = (ScoreView) this.target;
          View.OnClickListener onClickListener = (View.OnClickListener) this.extra;
          scoreView3.playFeedback(ScoreKind.BUTTON, 0.8f, 1.0f);
          onClickListener.onClick(view);
          break;
        }
      case 14:
        {
          JsonListStore jsonListStore2 = (JsonListStore) this.target;
          Context context2 = (Context) this.extra;
          // Shows an options dialog with one entry, the currency label followed by the current
          // currency code (for example ": EUR" after the label); a BudgetSaveListener tagged 9 is
          // given as the dialog's listener.
          UiFactoryZakat.showOptions(
              context2,
              null,
              new CharSequence[] {
                context2.getString(R.string.ap_money_currency)
                    + ": "
                    + UiFactoryZakat.currencyOf(jsonListStore2.currency).getCurrencyCode()
              },
              new BudgetSaveListener(
                  jsonListStore2,
                  context2,
                  (byte) 9));
          break;
        }
      case 15:
        {
          ImportTracker importTracker = (ImportTracker) this.target;
          ToolActivity toolActivity = (ToolActivity) this.extra;
          String string = toolActivity.getString(R.string.ap_scanner_clear_confirm);
          String string2 = toolActivity.getString(R.string.ap_scanner_clear);
          // Clearing goes through a confirm dialog; an ImportCallback on the tracker (tag 1) is
          // passed as its callback.
          TodoStorage.confirm(
              toolActivity,
              string,
              string2,
              new ImportCallback(importTracker, (byte) 1));
          break;
        }
      case 16:
        {
          CalculatorPanel calculatorPanel = (CalculatorPanel) this.target;
          CalculatorKey calculatorKey = (CalculatorKey) this.extra;
          byte b = calculatorKey.type;
          EditText editText = calculatorPanel.input;
          boolean secondMode = calculatorPanel.secondMode;
          // The key's second function applies only when second mode is on and the key has a
          // secondLabel; keys without one behave as usual even in second mode.
          boolean z2 = secondMode && calculatorKey.secondLabel != null;
          // Type 1 only toggles second mode. Every other type runs its action and then switches
          // second mode off if it is on, so second mode lasts for a single key press.
          if (b != 1) {
            if (b != 3) {
              keys:
              switch (b) {
                case 5:
                case 6:
                  {
                    Double g;
                    // With an empty input the last value is used, and otherwise the input is
                    // evaluated. A null value leaves memory unchanged. Type 5 adds and type 6
                    // subtracts: memory 10 with value 4 gives 14 or 6.
                    if (editText.length() == 0) {
                      g = calculatorPanel.lastValue;
                    } else {
                      g = calculatorPanel.evaluate();
                    }
                    if (g != null) {
                      calculatorPanel.memory += b == 5 ? g.doubleValue() : -g.doubleValue();
                      calculatorPanel.saveMemory();
                      calculatorPanel.updateMemoryView();
                    }
                    break;
                  }
                case 7:
                  {
                    // Result display mode is left before the input is edited.
                    if (calculatorPanel.showingResult) {
                      calculatorPanel.showingResult = false;
                      calculatorPanel.clearResult();
                    }
                    Editable text = editText.getText();
                    int selectionStart = editText.getSelectionStart();
                    int selectionEnd = editText.getSelectionEnd();
                    // A non-empty selection is deleted whole, whichever way it runs; a caret at 0
                    // deletes nothing.
                    if (selectionStart != selectionEnd) {
                      text.delete(
                          Math.min(selectionStart, selectionEnd), Math.max(selectionStart, selectionEnd));
                      break;
                    }
                    if (selectionStart <= 0) {
                      break;
                    }
                    String charSequence = text.subSequence(0, selectionStart).toString();
                    // multi-character tokens are deleted as a whole
                    for (String str : CalculatorPanel.TOKENS) {
                      if (charSequence.endsWith(str)) {
                        text.delete(selectionStart - str.length(), selectionStart);
                        break keys;
                      }
                    }
                    // When no token matches, exactly one char before the caret is removed.
                    text.delete(selectionStart - 1, selectionStart);
                    break;
                  }
                case 8:
                  // Clears the input and the result text and leaves result mode; memory is
                  // untouched.
                  calculatorPanel.showingResult = false;
                  editText.setText("");
                  calculatorPanel.resultView.setText("");
                  break;
                case 9:
                  calculatorPanel.evaluate();
                  break;
                default:
                  // Any other type inserts text: secondInput when the second function applies,
                  // otherwise the key's text.
                  calculatorPanel.insert(z2 ? calculatorKey.secondInput : calculatorKey.text);
                  break;
              }
            } else if (z2) {
              // Type 3 in second mode sets memory to zero and saves it. Otherwise it inserts the
              // memory value formatted by RationalParser.format (with 12 as its second argument),
              // and a negative value is wrapped in parentheses.
              calculatorPanel.memory = 0.0d;
              calculatorPanel.saveMemory();
              calculatorPanel.updateMemoryView();
            } else {
              String a = RationalParser.format(calculatorPanel.memory, 12, calculatorPanel.format);
              calculatorPanel.insert(calculatorPanel.memory < 0.0d ? PrefKeys.concat("(", a, ")") : a);
            }
            if (calculatorPanel.secondMode) {
              calculatorPanel.secondMode = false;
              calculatorPanel.updateSecondMode();
            }
          } else {
            // Toggles from the value read before the key was handled.
            calculatorPanel.secondMode = !secondMode;
            calculatorPanel.updateSecondMode();
          }
          break;
        }
      case 17:
        {
          NetworkLoader networkLoader = (NetworkLoader) this.target;
          AlertDialog dialog = (AlertDialog) this.extra;
          Activity activity = (Activity) networkLoader.activity;
          String str3 = (String) networkLoader.tag;
          // Only the set_pin and change_pin modes are handled; for any other tag string nothing
          // happens and the dialog stays open.
          if ("set_pin".equals(str3) || "change_pin".equals(str3)) {
            TextInputLayout textInputLayout =
                (TextInputLayout) networkLoader.oldPinLayout;
            TextInputLayout textInputLayout2 =
                (TextInputLayout) networkLoader.newPinLayout;
            TextInputLayout textInputLayout3 =
                (TextInputLayout) networkLoader.confirmPinLayout;
            // Old errors are cleared on each attempt, so only the first failing check shows an
            // error.
            InputErrors.clear(textInputLayout);
            InputErrors.clear(textInputLayout2);
            InputErrors.clear(textInputLayout3);
            boolean equals = "change_pin".equals(str3);
            String obj = ((EditText) networkLoader.oldPinInput).getText().toString();
            String obj2 =
                ((EditText) networkLoader.newPinInput)
                    .getText()
                    .toString();
            String obj3 =
                ((EditText) networkLoader.confirmPinInput)
                    .getText()
                    .toString();
            // The checks run in order and stop at the first failure: old PIN empty (change only),
            // new PIN empty, confirmation empty, old PIN not equal to AdPolicy.getHideAppPin
            // (change only), then new and confirmation differing. Example: in change_pin with a
            // wrong old PIN, incorrect_old_pin is shown even if new and confirmation match.
            if (equals && obj.isEmpty()) {
              InputErrors.show(textInputLayout, activity.getString(R.string.field_empty));
            } else if (obj2.isEmpty()) {
              InputErrors.show(textInputLayout2, activity.getString(R.string.field_empty));
            } else if (obj3.isEmpty()) {
              InputErrors.show(textInputLayout3, activity.getString(R.string.field_empty));
            } else if (equals && !obj.equals(AdPolicy.getHideAppPin(activity))) {
              InputErrors.show(textInputLayout, activity.getString(R.string.incorrect_old_pin));
            } else if (!obj2.equals(obj3)) {
              InputErrors.show(
                  textInputLayout3,
                  activity.getString(equals ? R.string.new_pin_mismatch : R.string.pin_mismatch));
            } else {
              // On success the new PIN is read again from its field and stored under "hideAppPin"
              // with apply, which writes asynchronously.
              String obj4 =
                  ((EditText) networkLoader.newPinInput)
                      .getText()
                      .toString();
              SharedPreferences.Editor edit = PreferenceHelper.getPreferences(activity.getApplicationContext()).edit();
              edit.putString("hideAppPin", obj4);
              edit.apply();
              if (str3.equals("set_pin")) {
                // The toasts are skipped when the activity is finishing or destroyed. Only set_pin
                // runs the listener, and only when it is non-null; change_pin runs no listener.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                  ToastUtils.make(activity, R.string.pin_set_up, 0).show();
                }
                Runnable configListener = (Runnable) networkLoader.listener;
                if (configListener != null) {
                  configListener.run();
                }
              } else {
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                  ToastUtils.make(activity, R.string.pin_updated, 0).show();
                }
              }
              EditText editText2 = (EditText) networkLoader.newPinInput;
              // The keyboard is hidden through the new PIN field's window token before the dialog
              // is cancelled.
              InputMethodManager inputMethodManager =
                  (InputMethodManager) editText2.getContext().getSystemService("input_method");
              if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(editText2.getWindowToken(), 0);
              }
              LauncherUtils.cancelDialog(dialog);
            }
          }
          break;
        }
      case 18:
        {
          ShoppingList shoppingList = (ShoppingList) this.target;
          String str4 = (String) this.extra;
          // extra and the trimmed item text go to addItem; both inputs are emptied after it
          // returns.
          shoppingList.addItem(
              str4,
              shoppingList.itemInput.getText().toString().trim());
          shoppingList.amountInput.setText("");
          shoppingList.itemInput.setText("");
          break;
        }
      case 19:
        {
          ShoppingList shoppingList2 = (ShoppingList) this.target;
          // Prompts for a new list name, with a ShoppingListListener tagged 2 as the input
          // dialog's listener.
          UiFactoryZakat.showTextInput(
              (Context) this.extra,
              R.string.ap_shopping_new_list,
              null,
              new ShoppingListListener(
                  shoppingList2,
                  (byte) 2));
          break;
        }
      case 20:
        {
          Snackbar dismissable = (Snackbar) this.target;
          ((View.OnClickListener) this.extra).onClick(view);
          dismissable.dismiss();
          break;
        }
      case 21:
        {
          TextProcessor textProcessor = (TextProcessor) this.target;
          CaseState caseState = (CaseState) this.extra;
          String result;
          // Modes 0 and 1 use the default locale, so the result can vary by device locale, for
          // example with the Turkish dotted and dotless i.
          switch (caseState.mode) {
            case 0:
              result = caseState.panel.input.getText().toString().toUpperCase(Locale.getDefault());
              break;
            case 1:
              result = caseState.panel.input.getText().toString().toLowerCase(Locale.getDefault());
              break;
            case 2:
              {
                // Title Case: each word starts upper case; digits and apostrophes stay inside a word
                String obj8 = caseState.panel.input.getText().toString();
                Locale locale = Locale.getDefault();
                StringBuilder sb4 = new StringBuilder(obj8.length());
                // z3 means the next letter starts a word. A letter clears it, and a non-letter
                // sets it unless it is a digit or one of the two apostrophe code points. Example:
                // "it's 3rd" becomes "It's 3rd", because the apostrophe and the digit keep the
                // word going.
                boolean z3 = true;
                for (int i6 = 0; i6 < obj8.length();) {
                  int codePointAt2 = obj8.codePointAt(i6);
                  if (Character.isLetter(codePointAt2)) {
                    // Each letter is cased as a String rather than a code point, because
                    // upper-casing can change the length ("ß" becomes "SS").
                    String str6 = new String(Character.toChars(codePointAt2));
                    sb4.append(z3 ? str6.toUpperCase(locale) : str6.toLowerCase(locale));
                    z3 = false;
                  } else {
                    sb4.appendCodePoint(codePointAt2);
                    z3 = !Character.isDigit(codePointAt2) && codePointAt2 != 39 && codePointAt2 != 8217;
                  }
                  i6 += Character.charCount(codePointAt2);
                }
                result = sb4.toString();
                break;
              }
            case 3:
              {
                // Sentence case: upper case after sentence-ending punctuation or a line break
                String obj9 = caseState.panel.input.getText().toString();
                Locale locale2 = Locale.getDefault();
                // The whole text is lowercased first, and a letter is then capitalized whenever a
                // sentence start is pending. The listed terminators set the pending start, any
                // letter or digit clears it, and spaces and other marks leave it unchanged.
                // Example: "hi. 2 apples! ok" gives "Hi. 2 apples! Ok", because the digit 2 uses
                // up the pending start.
                String lowerCase = obj9.toLowerCase(locale2);
                StringBuilder sb5 = new StringBuilder(lowerCase.length());
                boolean z4 = true;
                for (int i7 = 0; i7 < lowerCase.length();) {
                  int codePointAt3 = lowerCase.codePointAt(i7);
                  if (Character.isLetter(codePointAt3) && z4) {
                    sb5.append(new String(Character.toChars(codePointAt3)).toUpperCase(locale2));
                    z4 = false;
                  } else {
                    sb5.appendCodePoint(codePointAt3);
                    if (codePointAt3 == 46
                        || codePointAt3 == 33
                        || codePointAt3 == 63
                        || codePointAt3 == 10
                        || codePointAt3 == 12290
                        || codePointAt3 == 65281
                        || codePointAt3 == 65311
                        || codePointAt3 == 1567
                        || codePointAt3 == 2404) {
                      z4 = true;
                    } else if (Character.isLetterOrDigit(codePointAt3)) {
                      z4 = false;
                    }
                  }
                  i7 += Character.charCount(codePointAt3);
                }
                result = sb5.toString();
                break;
              }
            case 4:
              {
                String obj5 = caseState.panel.input.getText().toString();
                StringBuilder sb = new StringBuilder(obj5.length());
                // Swaps case per code point; characters that are neither upper nor lower case,
                // such as digits or titlecase letters, pass through unchanged.
                for (int i4 = 0; i4 < obj5.length();) {
                  int codePointAt = obj5.codePointAt(i4);
                  if (Character.isUpperCase(codePointAt)) {
                    sb.appendCodePoint(Character.toLowerCase(codePointAt));
                  } else if (Character.isLowerCase(codePointAt)) {
                    sb.appendCodePoint(Character.toUpperCase(codePointAt));
                  } else {
                    sb.appendCodePoint(codePointAt);
                  }
                  i4 += Character.charCount(codePointAt);
                }
                result = sb.toString();
                break;
              }
            case 5:
              {
                String obj6 = caseState.panel.input.getText().toString();
                // On each line, runs of spaces, tabs and the two listed Unicode space characters
                // collapse to one space and the ends are trimmed. The -1 limit keeps trailing
                // empty lines, so the line count is kept: "  a \t b \n\n" becomes "a b\n\n".
                String[] split = obj6.split("\n", -1);
                StringBuilder sb2 = new StringBuilder(obj6.length());
                for (int i5 = 0; i5 < split.length; i5++) {
                  if (i5 > 0) {
                    sb2.append('\n');
                  }
                  sb2.append(
                      split[i5].replaceAll("[ \\t\\u00A0\\u3000]+", " ").trim());
                }
                result = sb2.toString();
                break;
              }
            case 6:
              {
                String obj7 = caseState.panel.input.getText().toString();
                StringBuilder sb3 = new StringBuilder(obj7.length());
                // Lines that are blank after trimming are dropped, and the remaining lines are
                // kept untrimmed: "a\n  \nb\n" gives "a\nb".
                for (String line : obj7.split("\n", -1)) {
                  if (!line.trim().isEmpty()) {
                    if (sb3.length() > 0) {
                      sb3.append('\n');
                    }
                    sb3.append(line);
                  }
                }
                result = sb3.toString();
                break;
              }
            case 7:
              result = TextProcessor.transform(caseState.panel.input.getText().toString(), false);
              break;
            case 8:
              result = TextProcessor.transform(caseState.panel.input.getText().toString(), true);
              break;
            case 9:
              // StringBuilder.reverse keeps surrogate pairs in order, so characters outside the
              // Basic Multilingual Plane survive the reversal.
              result = new StringBuilder(caseState.panel.input.getText().toString()).reverse().toString();
              break;
            default:
              {
                // Mode 10 and any unknown mode reverse the line order; the -1 limit keeps trailing
                // empty lines, so "a\nb\n" becomes "\nb\na".
                ArrayList list =
                    new ArrayList<>(Arrays.asList(caseState.panel.input.getText().toString().split("\n", -1)));
                Collections.reverse(list);
                result = String.join("\n", list);
                break;
              }
          }
          // Every mode ends here, with its one result passed to apply.
          textProcessor.apply(result);
          break;
        }
      case 22:
        {
          TimerPanel timerPanel = (TimerPanel) this.target;
          EditText editText4 = (EditText) this.extra;
          // A duration of zero or less does nothing. An empty name falls back to the default
          // string numbered by the timer count plus one, so with 2 timers the new one gets 3. The
          // id comes separately from nextId, which is read and then incremented.
          if (timerPanel.durationMs > 0L) {
            String trim = editText4.getText().toString().trim();
            if (trim.isEmpty()) {
              trim =
                  timerPanel
                      .getContext()
                      .getString(
                          R.string.tl_timers_default_name,
                          Integer.valueOf(
                              timerPanel.store.timers.size() + 1));
            }
            TimerStore timerStore = timerPanel.store;
            long j = timerPanel.durationMs;
            Timer timer = new Timer();
            timer.id = timerStore.nextId++;
            timer.name = trim;
            timer.durationMs = j;
            timerStore.timers.add(timer);
            // The timer starts at the current wall-clock time right after it is added, and
            // typedDigits is reset so the next entry starts empty.
            timer.start(System.currentTimeMillis());
            timerPanel.typedDigits = "";
            timerPanel.showTimer(timer);
            timerPanel.refresh();
            break;
          }
          break;
        }
      case 23:
        {
          TypingPanel typingPanel = (TypingPanel) this.target;
          String str7 = (String) this.extra;
          // Keys count only in state 0 with a question shown; otherwise the click is ignored.
          if (typingPanel.state == 0 && typingPanel.currentQuestion != null) {
            if (str7.equals("OK")) {
              // OK with nothing typed does nothing, and an entry that cannot be parsed returns
              // without changing state. typed holds at most 3 characters, so parseInt cannot
              // overflow.
              if (!typingPanel.typed.isEmpty()) {
                int[] iArr = (int[]) typingPanel.questions.get(typingPanel.questionIndex);
                int answer;
                try {
                  answer = Integer.parseInt(typingPanel.typed);
                } catch (NumberFormatException e) {
                  return;
                }
                // The question is a pair of ints, and the answer is right when it equals their
                // product: [6, 7] expects 42.
                boolean z5 = answer == iArr[0] * iArr[1];
                // answerLog grows by one char per answer: '1' for right, '0' for wrong.
                typingPanel.answerLog =
                    new StringBuilder().append(typingPanel.answerLog).append(z5 ? '1' : '0').toString();
                // Mode 3 records every answer, with -1 for right and 1 for wrong; the other modes
                // record only wrong answers, with 1.
                if (typingPanel.mode == 3) {
                  typingPanel.recordAnswer(iArr[0], iArr[1], z5 ? -1 : 1);
                } else if (!z5) {
                  typingPanel.recordAnswer(iArr[0], iArr[1], 1);
                }
                // The state leaves 0 (1 right, 2 wrong), so the check at the top ignores further
                // keys while it is 1 or 2.
                typingPanel.state = z5 ? 1 : 2;
                typingPanel.feedbackView.setText(
                    z5
                        ? typingPanel.text(new Object[0], R.string.ap_times_right)
                        : typingPanel.text(
                            new Object[] {
                              Integer.valueOf(iArr[0]),
                              Integer.valueOf(iArr[1]),
                              Integer.valueOf(iArr[0] * iArr[1])
                            },
                            R.string.ap_times_wrong));
                typingPanel.feedbackView.setTextColor(z5 ? -12345273 : -1754827);
                typingPanel.answerView.setTextColor(z5 ? -12345273 : -1754827);
                short[] sArr = z5 ? typingPanel.correctSound : typingPanel.wrongSound;
                // The sound plays only when the matching sample array is non-null.
                if (sArr != null) {
                  typingPanel.soundPlayer.play(sArr, 0.6f, 0);
                }
                typingPanel.updateScore();
                // TaskRunnable2 (tag 18) runs after 350 ms for a right answer in mode 2, 700 ms
                // for a right answer in other modes, and 1600 ms for a wrong one.
                typingPanel.handler.postDelayed(
                    new TaskRunnable2(
                        typingPanel,
                        (byte) 18),
                    z5 ? typingPanel.mode == 2 ? 350 : 700 : 1600L);
                break;
              }
            } else {
              // ⌫ removes the last char, and any other key appends only while fewer than 3
              // characters are typed, so a fourth digit is ignored. typed is saved under "typed"
              // after every key, even when it did not change.
              if (str7.equals("⌫")) {
                if (!typingPanel.typed.isEmpty()) {
                  typingPanel.typed = StringsKt.dropLast(typingPanel.typed, 1);
                }
              } else if (typingPanel.typed.length() < 3) {
                typingPanel.typed =
                    TextJoin.append(new StringBuilder(), typingPanel.typed, str7);
              }
              typingPanel.prefs.edit().putString("typed", typingPanel.typed).apply();
              typingPanel.updateTyped();
              break;
            }
          }
          break;
        }
      case 24:
        {
          ToolPanel2 toolPanel2 = (ToolPanel2) this.target;
          ToolActivity toolActivity2 = (ToolActivity) this.extra;
          String string3 = toolActivity2.getString(R.string.ap_todo_clear_done_confirm);
          String string4 = toolActivity2.getString(R.string.ap_todo_clear_done);
          // Clearing done items goes through a confirm dialog, with a TaskDispatcher tagged 19 as
          // its callback.
          TodoStorage.confirm(
              toolActivity2,
              string3,
              string4,
              new TaskDispatcher(toolPanel2, toolActivity2, (byte) 19));
          break;
        }
      case 25:
        {
          ToolPanel2 toolPanel22 = (ToolPanel2) this.target;
          TodoList todoList = (TodoList) this.extra;
          // Switches the current list and stores its id under "list", then rebuilds the tabs
          // before the list contents.
          toolPanel22.values = todoList;
          ((SharedPreferences) toolPanel22.store).edit().putLong("list", todoList.id).apply();
          toolPanel22.refreshListTabs();
          toolPanel22.refreshTodoList();
          break;
        }
      case 26:
        {
          Activity hostActivity = (Activity) this.target;
          MenuItemType menuItemType = (MenuItemType) this.extra;
          // SCAN inside a ToolActivity starts the scan directly, and from any other activity it
          // opens ToolActivity with the "scan" extra. Other types open ToolActivity with the enum
          // constant's name as "tool", so renaming a constant changes the value passed.
          if (menuItemType == MenuItemType.SCAN) {
            if (hostActivity instanceof ToolActivity) {
              ((ToolActivity) hostActivity).startScan();
              break;
            } else {
              hostActivity.startActivity(
                  new Intent(hostActivity, ToolActivity.class).putExtra("scan", true));
              break;
            }
          } else {
            hostActivity.startActivity(
                new Intent(hostActivity, ToolActivity.class).putExtra("tool", menuItemType.name()));
            break;
          }
        }
      case 27:
        {
          WallpaperAdapter fontInstaller = (WallpaperAdapter) this.target;
          WallpaperItem wallpaperItem = (WallpaperItem) this.extra;
          Context context4 = fontInstaller.context;
          WallpaperClickListener picker = fontInstaller.listener;
          // A registered listener takes precedence. Without one, the detail screen is opened with
          // the item's url, title and id, the whole item as Gson JSON, and type "Wallpapers".
          if (picker != null) {
            picker.onWallpaperClicked(wallpaperItem);
          } else {
            Intent intent = new Intent(context4, WallpaperDetailActivity.class);
            intent.putExtra("url", wallpaperItem.imageUrl);
            intent.putExtra("title", wallpaperItem.title);
            intent.putExtra("wallpaper_id", wallpaperItem.id);
            intent.putExtra("item_json", new Gson().toJson(wallpaperItem));
            intent.putExtra("type", "Wallpapers");
            context4.startActivity(intent);
          }
          break;
        }
      case 28:
        {
          WallpaperDetailActivity wallpaperDetailActivity = (WallpaperDetailActivity) this.target;
          ImageView imageView = (ImageView) this.extra;
          WallpaperItem wallpaperItem2 = wallpaperDetailActivity.wallpaperItem;
          // A locked item opens the unlock dialog. Otherwise a download starts only once
          // imageUrl is known.
          if (UnlockManager.requiresUnlock(
              wallpaperDetailActivity,
              "Wallpapers",
              wallpaperItem2.isPaid,
              wallpaperItem2.id)) {
            // The unlock dialog's callback clicks the same image view again, so after unlocking
            // the click comes back through this branch and reaches the download check.
            new
                    UnlockDialog(
                    wallpaperDetailActivity,
                    "Wallpapers",
                    wallpaperDetailActivity.wallpaperItem.id,
                    wallpaperDetailActivity.wallpaperItem.title,
                    () -> imageView.performClick())
                .show();
            break;
          } else if (wallpaperDetailActivity.imageUrl != null) {
            // The WallpaperTask (tag 0) is executed with the image url as its only argument.
            new WallpaperTask(wallpaperDetailActivity, (byte) 0).execute(new String[] {wallpaperDetailActivity.imageUrl});
            break;
          } else {
            break;
          }
        }
      default:
        {
          // This branch handles every tag not matched above, with a ReminderScheduler as target
          // and a File as extra.
          View view2 = (ReminderScheduler) this.target;
          File file = (File) this.extra;
          Context context5 = view2.getContext();
          ImageView imageView2 = new ImageView(context5);
          imageView2.setAdjustViewBounds(true);
          imageView2.setScaleType(ImageView.ScaleType.FIT_CENTER);
          // The file is decoded by decodeBitmap with 1800 as its second argument. A null bitmap
          // shows nothing; otherwise the image is shown fit-centered in a dialog with only an OK
          // button.
          Bitmap e = ReminderScheduler.decodeBitmap(file, 1800);
          if (e != null) {
            imageView2.setImageBitmap(e);
            imageView2.setContentDescription(context5.getString(R.string.ap_warranty_receipt));
            AlertDialog.Builder b3 = DialogFactory.builder(context5);
            b3.setView(imageView2);
            b3.setPositiveButton(android.R.string.ok, null);
            b3.show();
            break;
          }
          break;
        }
    }
  }
}
