/*
 * Measures a list-item layout built from five slots, each given as a list whose first entry, when
 * present, is measured through the supplied block. measureContent first reduces the available size
 * by 32dp of padding and then by the leading and trailing items' intrinsic widths, measures the
 * overline, headline and supporting items in what is left, chooses one, two or three lines and
 * passes everything to Layouter.measure. computeIntrinsicSize instead measures every slot at the
 * full size and totals padding, leading, the widest text slot and trailing, unless the constraints
 * are fixed.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class MeasureHelper {

   /**
    * measurables must hold at least five lists in the order headline, overline, supporting,
    * leading, trailing; an empty list means that slot is absent and measures 0.
    */
   public static int measureContent(MeasureContext scope, ArrayList measurables, int size, MeasureBlock block) {
      List headline = (List)measurables.get(0);
      List overline = (List)measurables.get(1);
      List supporting = (List)measurables.get(2);
      List leading = (List)measurables.get(3);
      List trailing = (List)measurables.get(4);
      int remaining = MathUtils3.offset(size, scope.roundToPx(32.0F));
      Measurable2 leadingItem = (Measurable2)ListUtils.firstOrNull(leading);
      int leadingSize;
      if (leadingItem != null) {
         leadingSize = ((Number)block.invoke(leadingItem, remaining)).intValue();
         // Leading and trailing widths are taken out before the text slots are measured, so the
         // text gets only the space left after both.
         remaining = MathUtils3.offset(remaining, leadingItem.intrinsicWidth(Integer.MAX_VALUE));
      } else {
         leadingSize = 0;
      }

      Measurable2 trailingItem = (Measurable2)ListUtils.firstOrNull(trailing);
      int trailingSize;
      if (trailingItem != null) {
         trailingSize = ((Number)block.invoke(trailingItem, remaining)).intValue();
         remaining = MathUtils3.offset(remaining, trailingItem.intrinsicWidth(Integer.MAX_VALUE));
      } else {
         trailingSize = 0;
      }

      Measurable2 overlineItem = (Measurable2)ListUtils.firstOrNull(overline);
      int overlineSize;
      if (overlineItem != null) {
         overlineSize = ((Number)block.invoke(overlineItem, remaining)).intValue();
      } else {
         overlineSize = 0;
      }

      Measurable2 headlineItem = (Measurable2)ListUtils.firstOrNull(headline);
      int headlineSize = headlineItem != null ? ((Number)block.invoke(headlineItem, Integer.valueOf(remaining))).intValue() : 0;
      Measurable2 supportingItem = (Measurable2)ListUtils.firstOrNull(supporting);
      int supportingSize;
      if (supportingItem != null) {
         supportingSize = ((Number)block.invoke(supportingItem, remaining)).intValue();
      } else {
         supportingSize = 0;
      }

      // Supporting text taller than 30dp forces three lines even without an overline; otherwise
      // both text slots present give 3, neither gives 1, and one alone gives 2.
      boolean supportingTooTall = supportingSize > scope.roundValueToPx(DpUtils.of(30));
      boolean hasOverline = overlineSize > 0;
      boolean hasSupporting = supportingSize > 0;

      int lines;
      if (hasOverline && hasSupporting || supportingTooTall) {
         lines = 3;
      } else if (!hasOverline && !hasSupporting) {
         lines = 1;
      } else {
         lines = 2;
      }

      // Vertical padding is 12dp per side for three lines and 8dp otherwise, doubled to 24dp or
      // 16dp.
      return Layouter.measure(scope, leadingSize, trailingSize, headlineSize, overlineSize, supportingSize, lines,
              scope.roundToPx((lines == 3 ? 12.0F : 8.0F) * 2.0F), ConstraintsFactory.create(0, 0, 0, 0, 15));
   }

   public static int computeIntrinsicSize(MeasureContext scope, ArrayList measurables, int size, MeasureBlock block) {
      List headline = (List)measurables.get(0);
      List overline = (List)measurables.get(1);
      List supporting = (List)measurables.get(2);
      List leading = (List)measurables.get(3);
      List trailing = (List)measurables.get(4);
      Measurable2 leadingItem = (Measurable2)ListUtils.firstOrNull(leading);
      int leadingSize = leadingItem != null ? ((Number)block.invoke(leadingItem, Integer.valueOf(size))).intValue() : 0;
      Measurable2 trailingItem = (Measurable2)ListUtils.firstOrNull(trailing);
      int trailingSize = trailingItem != null ? ((Number)block.invoke(trailingItem, Integer.valueOf(size))).intValue() : 0;
      Measurable2 headlineItem = (Measurable2)ListUtils.firstOrNull(headline);
      int headlineSize = headlineItem != null ? ((Number)block.invoke(headlineItem, Integer.valueOf(size))).intValue() : 0;
      Measurable2 overlineItem = (Measurable2)ListUtils.firstOrNull(overline);
      int overlineSize = overlineItem != null ? ((Number)block.invoke(overlineItem, Integer.valueOf(size))).intValue() : 0;
      Measurable2 supportingItem = (Measurable2)ListUtils.firstOrNull(supporting);
      int supportingSize = supportingItem != null ? ((Number)block.invoke(supportingItem, Integer.valueOf(size))).intValue() : 0;
      int padding = scope.roundToPx(32.0F);
      long constraints = ConstraintsFactory.create(0, 0, 0, 0, 15);
      // The constraints are built here rather than passed in; when they are fixed, their fixed
      // value is returned and the slot sizes go unused.
      if (ConstraintsUtils.isFixed(constraints)) {
         return ConstraintsUtils.fixedValue(constraints);
      }

      return Dimensions.total(padding, leadingSize, Math.max(headlineSize, Math.max(overlineSize, supportingSize)), trailingSize);
   }
}
