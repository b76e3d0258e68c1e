/*
 * Builds an in-memory model of the dashboard XML from SAX events: EVIDENCE_CATEGORY elements
 * become categories, EVIDENCE elements a tree of items, and FILTER_GROUP elements filter groups.
 * startElement and endElement share three cursors, the current category, the current item and a
 * children marker, so events must arrive in document order from one parse. On the way down each
 * child is linked to its parent; on the way back up its counts are added to the parent, leaving
 * totals of all and recorded descendants on every item.
 */
package core;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class EvidenceSiteMapUtility extends DefaultHandler {

  /**
   * Element names are compared to qName ignoring case, while attribute names are looked up in
   * Attributes by exact qualified name; three constants share NAME because they apply to different
   * elements.
   */
  private static final String kEvidenceCategory =
    new String("EVIDENCE_CATEGORY");
  private static final String kEvidenceCategoryName = new String("NAME");
  private static final String kEvidence = new String("EVIDENCE");
  private static final String kEvidenceChildren = new String("CHILDREN");
  private static final String kEvidenceName = new String("NAME");
  private static final String kIsRecorded = new String("ISRECORDED");
  private static final String kIssues = new String("ISSUES");
  private static final String kVerifications = new String("VERIFICATIONS");
  private static final String kInEdit = new String("INEDIT");
  private static final String kReadOnly = new String("READONLY");
  private static final String kEvidenceType = new String("EVIDENCETYPE");
  private static final String kMandatory = new String("MANDATORY");
  private static final String kEvidenceFilters = new String("EVIDENCE_FILTERS");
  private static final String kFilterGroup = new String("FILTER_GROUP");
  private static final String kFilterGroupName = new String("NAME");
  private static final String kFilterGroupId = new String("ID");
  private static final String kIsSelected = new String("SELECTED");

  /**
   * While non-null, a new EVIDENCE becomes a child of lastEvidence instead of a top-level item;
   * the list object itself only marks that state and holds no children.
   */
  private List<EvidenceItem> currentChildren;
  private final List<EvidenceCategory> evidenceCategories =
    new ArrayList<EvidenceCategory>();
  private List<FilterGroup> filterGroups;

  /**
   * lastEvidence follows the open item, moving to a new child on its start and back to the parent
   * on its end.
   */
  private EvidenceCategory lastCategory;
  private EvidenceItem lastEvidence;

  public class EvidenceCategory {

    String name;
    List<EvidenceItem> evidenceItems = new ArrayList<EvidenceItem>();
  }

  public class EvidenceItem {
    String evidenceType;
    String name;
    String issues;
    String verifications;
    String inEdit;
    boolean isRecorded;
    boolean isReadOnly;
    boolean isMandatory;
    List<EvidenceItem> immediateChildren;
    EvidenceItem parentEvidenceItem;
    /**
     * Counts descendants at every depth; recordedDescendantsNo counts only recorded descendants
     * reached through recorded parents.
     */
    int descendantsNo;
    int recordedDescendantsNo;

  }
  
  public class FilterGroup {
    String id;
    String name;
    boolean isSelected;
  }

  @Override
  public void startElement (String uri, String localName, String qName,
    Attributes attributes) throws SAXException {
    if (kEvidenceCategory.equalsIgnoreCase(qName)) {
      lastCategory = new EvidenceCategory();
      lastCategory.name = attributes.getValue(kEvidenceCategoryName);
      evidenceCategories.add(lastCategory);
    }

    if (kEvidenceChildren.equalsIgnoreCase(qName)) {
      // Without a current item there is no parent to attach to, so the marker stays unset and
      // following EVIDENCE elements are read as top-level items.
      if ((null != lastCategory) && (null != lastEvidence)) {
        currentChildren = new ArrayList<EvidenceItem>();

      }
    }
    if (kEvidence.equalsIgnoreCase(qName)) {
      if (null != lastCategory) {
        if (currentChildren != null) {
          EvidenceItem evidenceItem = new EvidenceItem();
          evidenceItem.name = attributes.getValue(kEvidenceName);
          // Parsed true only for the text true in any letter case; a missing attribute gives
          // false.
          evidenceItem.isRecorded = new Boolean(attributes.getValue(
            kIsRecorded));
          evidenceItem.issues = attributes.getValue(kIssues);
          evidenceItem.verifications = attributes.getValue(kVerifications);
          evidenceItem.inEdit = attributes.getValue(kInEdit);
          evidenceItem.isReadOnly = new Boolean(attributes.getValue(
            kReadOnly));
          evidenceItem.evidenceType = attributes.getValue(kEvidenceType);
          evidenceItem.isMandatory = new Boolean(attributes.getValue(
            kMandatory));

          if (lastEvidence.immediateChildren == null) {
            lastEvidence.immediateChildren = new ArrayList<EvidenceItem>();
          }
          lastEvidence.immediateChildren.add(evidenceItem);
          // Counts the child itself now; its own descendants are added when its end event arrives.
          lastEvidence.descendantsNo = lastEvidence.descendantsNo + 1;

          evidenceItem.parentEvidenceItem = lastEvidence;
          // A recorded child under an unrecorded parent is stored as unrecorded, so a recorded
          // item always has recorded ancestors.
          if ((evidenceItem.isRecorded == true)
            && (evidenceItem.parentEvidenceItem.isRecorded == false)) {
            evidenceItem.isRecorded = false;
          }

          if (evidenceItem.isRecorded == true) {
            lastEvidence.recordedDescendantsNo =
              lastEvidence.recordedDescendantsNo + 1;
          }

          lastEvidence = evidenceItem;
        }

        else {
          EvidenceItem evidenceItem = new EvidenceItem();
          evidenceItem.name = attributes.getValue(kEvidenceName);
          evidenceItem.isRecorded = new Boolean(attributes.getValue(
            kIsRecorded));
          evidenceItem.issues = attributes.getValue(kIssues);
          evidenceItem.verifications = attributes.getValue(kVerifications);
          evidenceItem.inEdit = attributes.getValue(kInEdit);
          evidenceItem.isReadOnly = new Boolean(attributes.getValue(
            kReadOnly));
          evidenceItem.evidenceType = attributes.getValue(kEvidenceType);
          evidenceItem.isMandatory = new Boolean(attributes.getValue(
            kMandatory));
          lastCategory.evidenceItems.add(evidenceItem);
          lastEvidence = evidenceItem;
        }
      }
    }
    
    if (kEvidenceFilters.equalsIgnoreCase(qName)) {
        // Each EVIDENCE_FILTERS start replaces the list, so only groups after the latest such
        // element are kept.
        filterGroups = new ArrayList<FilterGroup>();
      }
    
    if (kFilterGroup.equalsIgnoreCase(qName)) {
      FilterGroup filterGroup = new FilterGroup();
      filterGroup.name = attributes.getValue(kFilterGroupName);
      filterGroup.id = attributes.getValue(kFilterGroupId);
      filterGroup.isSelected = new Boolean(attributes.getValue(kIsSelected)).booleanValue();
      filterGroups.add(filterGroup);
    }
  }

  @Override
  public void endElement (String uri, String localName, String qName)
    throws SAXException {
    if (kEvidence.equalsIgnoreCase(qName)) {
      // Example: A holds B and C, B holds D. B's start sets A to 1, D's start sets B to 1, B's end
      // adds B's 1 to A making 2, and C's start makes A 3.
      currentChildren = null;

      if (lastEvidence.parentEvidenceItem != null) {
        lastEvidence.parentEvidenceItem.descendantsNo =
          lastEvidence.parentEvidenceItem.descendantsNo
            + lastEvidence.descendantsNo;

        if (lastEvidence.parentEvidenceItem.isRecorded) {
          lastEvidence.parentEvidenceItem.recordedDescendantsNo =
            lastEvidence.parentEvidenceItem.recordedDescendantsNo
              + lastEvidence.recordedDescendantsNo;
        }

        lastEvidence = lastEvidence.parentEvidenceItem;

        if (lastEvidence.immediateChildren != null) {
          // Re-arms the marker so the next sibling EVIDENCE also attaches to this parent; after a
          // top-level item ends it stays null.
          currentChildren = lastEvidence.immediateChildren;
        }
      }
    }
  }

  public List<EvidenceCategory> getEvidenceList () {
    return evidenceCategories;
  }

  public List<FilterGroup> getFiltersList () {
    return filterGroups;
  }
}
