// Stand-in for DatePicker's DPMode (cn.aigestudio.datepicker.cons), written for this project
// (only the members the app calls).
package cn.aigestudio.datepicker.cons;

/** How a DatePicker picks: SINGLE hands back the one day tapped. */
public enum DPMode {
    SINGLE
}
