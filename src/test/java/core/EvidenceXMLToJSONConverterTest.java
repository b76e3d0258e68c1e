/*
 * Checks the static conversion of nested EVIDENCE_TYPE XML into a JSON-like item tree. Every type,
 * at any depth, becomes one flat item in document order, with categories marked and children
 * listed as references by name. Separate conversions must share no items.
 */
package core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.xml.sax.helpers.AttributesImpl;

class EvidenceXMLToJSONConverterTest {

  @Test
  void listsEveryNestedTypeWithCategoriesAndChildReferences() throws Exception {
    // Income is a category with the children Wages and Bonus; the parser turns the value A&apos;s
    // into A's.
    final String xml = "<TYPES><EVIDENCE_TYPE NAME='Income' VALUE='I' ISCATEGORY='true'>"
        + "<EVIDENCE_TYPE NAME='Wages' VALUE='W'><EVIDENCE_TYPE NAME='Tips' VALUE='T'/></EVIDENCE_TYPE>"
        + "<EVIDENCE_TYPE NAME='Bonus' VALUE='B'><EVIDENCE_TYPE NAME='Extra' VALUE='E'/></EVIDENCE_TYPE></EVIDENCE_TYPE>"
        + "<EVIDENCE_TYPE NAME='Asset' VALUE='A&apos;s'><EVIDENCE_TYPE NAME='Car' VALUE='C'/></EVIDENCE_TYPE></TYPES>";
    // Each parent comes before its children, depth first. Strings are single-quoted, so the quote
    // in A's is escaped as \'. A type without children has no children key, and only
    // ISCATEGORY='true' adds type:'Category'.
    final String json = "{ identifier: 'name', label: 'name', items: ["
        + "{name:'Income', value:'I', type:'Category', children:[{_reference:'Wages'},{_reference:'Bonus'}]},"
        + "{name:'Wages', value:'W', children:[{_reference:'Tips'}]},{name:'Tips', value:'T'},"
        + "{name:'Bonus', value:'B', children:[{_reference:'Extra'}]},{name:'Extra', value:'E'},{name:'Asset', value:'A\\'s', children:[{_reference:'Car'}]},"
        + "{name:'Car', value:'C'}]}";

    assertEquals(json, EvidenceXMLToJSONConverter.getJSONString(xml));
    // The items of one call are not carried into the next.
    assertEquals(json, EvidenceXMLToJSONConverter.getJSONString(xml));
  }

  @Test
  void givesAnEmptyTreeWithoutTypes() throws Exception {
    // With no EVIDENCE_TYPE, only the header and an empty items list remain.
    assertEquals("{ identifier: 'name', label: 'name', items: []}", EvidenceXMLToJSONConverter.getJSONString("<TYPES/>"));
  }

  @Test
  void keepsAConversionApartFromAnotherUnderWay() throws Exception {
    // A second converter is left partway through an element named Other before the static call
    // runs.
    final AttributesImpl other = new AttributesImpl();
    other.addAttribute("", "NAME", "NAME", "CDATA", "Other");
    // Calling startElement directly puts that converter in the middle of a parse; Other must not
    // leak into the result below.
    new EvidenceXMLToJSONConverter().startElement("", "EVIDENCE_TYPE", "EVIDENCE_TYPE", other);

    assertEquals("{ identifier: 'name', label: 'name', items: [{name:'A', value:'a', children:[{_reference:'B'}]},"
        + "{name:'B', value:'b'}]}", EvidenceXMLToJSONConverter.getJSONString(
            "<TYPES><EVIDENCE_TYPE NAME='A' VALUE='a'><EVIDENCE_TYPE NAME='B' VALUE='b'/></EVIDENCE_TYPE></TYPES>"));
  }
}
