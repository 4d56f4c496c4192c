/*
 * Holds fixed composable UI fragments (icons, labels, empty-state texts, a disabled chip, a
 * spacer, an error line) that screens can pass into slot parameters. Each property is built once,
 * on first access to the object, by composableLambdaInstance with an integer key and an untracked
 * flag. No body reads parameters or state, so one instance renders the same content wherever it is
 * used. The receiver type decides placement: RowScope fragments suit button content, LazyItemScope
 * ones suit lazy list items, and plain ones suit other slots.
 */
@file:Suppress(
    "NAME_SHADOWING",
    "DEPRECATION",
    "RedundantVisibilityModifier",
    "UNUSED_PARAMETER",
    "FunctionName",
    "PropertyName",
    "RedundantSuppression",
)

package com.tormenix.ieraadmin

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Cached composable lambdas used by the MainActivity screens.
object ComposableSingletonsMainActivityKt {
  /**
   * The "Refresh" string is the icon's content description, read by accessibility services; the
   * fragment handles no clicks itself.
   */
  internal var lambda_1: @Composable () -> Unit =
      composableLambdaInstance(1786685838, false) @Composable {
        Icon(Icons.Default.Refresh, "Refresh")
      } as @Composable () -> Unit

  /**
   * With no progress argument the spinner is indeterminate and animates until it leaves
   * composition.
   */
  internal var lambda_2: @Composable () -> Unit =
      composableLambdaInstance(1187817001, false) @Composable {
        CircularProgressIndicator(color = Red)
      } as @Composable () -> Unit

  /**
   * Same message as lambda_12 except maxLines = 1, which cuts a long line instead of wrapping it.
   */
  internal var lambda_3: @Composable (it: LazyItemScope) -> Unit =
      composableLambdaInstance(1512488883, false) @Composable { _: LazyItemScope ->
        Text("No users found", color = Muted, maxLines = 1)
      } as @Composable (it: LazyItemScope) -> Unit

  /**
   * Stacks the heading and placeholder that lambda_13 and lambda_14 render separately, so the
   * empty in-app section can be one list item.
   */
  internal var lambda_4: @Composable (it: LazyItemScope) -> Unit =
      composableLambdaInstance(1547312820, false) @Composable { _: LazyItemScope ->
        Column {
							Text("In-app support conversations", color = Txt, fontSize = 15.sp, fontWeight = FontWeight.Bold)
							Text("None yet", color = Muted, fontSize = 13.sp)
        }
      } as @Composable (it: LazyItemScope) -> Unit

  /**
   * The RowScope receiver matches the content slot of Material3 buttons; the scope itself is
   * ignored.
   */
  internal var lambda_5: @Composable (it: RowScope) -> Unit =
      composableLambdaInstance(-910259644, false) @Composable { _: RowScope ->
        Text("Close")
      } as @Composable (it: RowScope) -> Unit

  internal var lambda_6: @Composable (it: RowScope) -> Unit =
      composableLambdaInstance(1351313606, false) @Composable { _: RowScope ->
        Text("Send")
      } as @Composable (it: RowScope) -> Unit

  internal var lambda_7: @Composable () -> Unit =
      composableLambdaInstance(-1959784244, false) @Composable {
        // A disabled chip with a no-op onClick acts as a static label; both disabled colors are
        // set so it shows CardBg and Txt instead of the default dimmed look.
        AssistChip(
							onClick = { },
							label = { Text("Currency rate", color = Txt) },
							enabled = false,
							colors = AssistChipDefaults.assistChipColors(
								disabledContainerColor = CardBg,
								disabledLabelColor = Txt,
              ),
              )
      } as @Composable () -> Unit

  /**
   * Cancel uses Muted while lambda_9's Save uses Red, giving the two actions different emphasis.
   */
  internal var lambda_8: @Composable (it: RowScope) -> Unit =
      composableLambdaInstance(-2114287635, false) @Composable { _: RowScope ->
        Text("Cancel", color = Muted)
      } as @Composable (it: RowScope) -> Unit

  internal var lambda_9: @Composable (it: RowScope) -> Unit =
      composableLambdaInstance(-1995846161, false) @Composable { _: RowScope ->
        Text("Save", color = Red)
      } as @Composable (it: RowScope) -> Unit

  internal var lambda_10: @Composable () -> Unit =
      composableLambdaInstance(-1390113675, false) @Composable {
        // Carries no styling, so it takes the surrounding text style.
        Text("Pick a support conversation to view it here")
      } as @Composable () -> Unit

  internal var lambda_11: @Composable () -> Unit =
      composableLambdaInstance(-610632085, false) @Composable {
        Text("Support inbox", color = Txt)
      } as @Composable () -> Unit

  /**
   * Unlike lambda_3 there is no line limit, so long text wraps.
   */
  internal var lambda_12: @Composable (it: LazyItemScope) -> Unit =
      composableLambdaInstance(-1975267851, false) @Composable { _: LazyItemScope ->
        Text("No users found", color = Muted)
      } as @Composable (it: LazyItemScope) -> Unit

  internal var lambda_13: @Composable (it: LazyItemScope) -> Unit =
      composableLambdaInstance(-1135159548, false) @Composable { _: LazyItemScope ->
        Text("In-app support conversations", color = Txt, fontSize = 15.sp, fontWeight = FontWeight.Bold)
      } as @Composable (it: LazyItemScope) -> Unit

  internal var lambda_14: @Composable (it: LazyItemScope) -> Unit =
      composableLambdaInstance(-1015692535, false) @Composable { _: LazyItemScope ->
        Text("None yet", color = Muted, fontSize = 13.sp)
      } as @Composable (it: LazyItemScope) -> Unit

  /**
   * The 12 dp top padding adds space above this heading inside its list item.
   */
  internal var lambda_15: @Composable (it: LazyItemScope) -> Unit =
      composableLambdaInstance(-1653366611, false) @Composable { _: LazyItemScope ->
        Text("Telegram support bot (@example_helpdesk)",
						modifier = Modifier.padding(top = 12.dp),
						color = Txt,

						fontSize = 15.sp,
						fontWeight = FontWeight.Bold)
      } as @Composable (it: LazyItemScope) -> Unit

  /**
   * 13 sp matches lambda_14, so both empty-state placeholders have the same size.
   */
  internal var lambda_16: @Composable (it: LazyItemScope) -> Unit =
      composableLambdaInstance(1485283186, false) @Composable { _: LazyItemScope ->
        Text("No Telegram support messages yet", color = Muted,

						fontSize = 13.sp)
      } as @Composable (it: LazyItemScope) -> Unit

  /**
   * Differs from lambda_6 only by the Red color.
   */
  internal var lambda_17: @Composable (it: RowScope) -> Unit =
      composableLambdaInstance(802992811, false) @Composable { _: RowScope ->
        Text("Send", color = Red)
      } as @Composable (it: RowScope) -> Unit

  internal var lambda_18: @Composable (it: RowScope) -> Unit =
      composableLambdaInstance(-1338867667, false) @Composable { _: RowScope ->
        Text("Queue job")
      } as @Composable (it: RowScope) -> Unit

  internal var lambda_19: @Composable () -> Unit =
      composableLambdaInstance(-127086990, false) @Composable {
        // bodySmall is read from the MaterialTheme active at composition; Muted overrides the
        // theme's text color.
        Text("Alerts, snapshots, and manual operations", style = MaterialTheme.typography.bodySmall, color = Muted)
      } as @Composable () -> Unit

  internal var lambda_20: @Composable () -> Unit =
      composableLambdaInstance(949466419, false) @Composable {
        // Spacer draws nothing, so its 10 dp bottom padding only reserves 10 dp of empty height.
        Spacer(Modifier.padding(bottom = 10.dp))
      } as @Composable () -> Unit

  internal var lambda_21: @Composable () -> Unit =
      composableLambdaInstance(-1634778620, false) @Composable {
        // The text is constant and has no error details, so every caller shows the same wording.
        Text("An error occurred.", color = Red)
      } as @Composable () -> Unit
}
