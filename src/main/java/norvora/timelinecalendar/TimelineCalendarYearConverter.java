package norvora.timelinecalendar;

import norvora.util.client.domain.convert.ConversionException;
import norvora.util.client.domain.convert.SvrInt32Converter;

import java.text.NumberFormat;

/**
 * A domain converter to convert the Omega3 Int32 type to the Client Int32 type.
 *
 * This converter is to override how the Integers are represented to the client (in this case removing any separators like for 2,000 will render as 2000)
 */
public class TimelineCalendarYearConverter extends SvrInt32Converter {
  
  @Override
  public String format(Object object) throws ConversionException {
    
      if(object instanceof Number) {
        // A new formatter is made on each call because NumberFormat is not thread-safe. Grouping
        // is off, so 2000 renders as 2000, not 2,000.
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setGroupingUsed(false);
          return nf.format(object);
      } else {
          return object.toString();
      }
  }
}
