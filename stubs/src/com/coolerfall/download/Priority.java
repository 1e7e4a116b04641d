// Stand-in for the coolerfall download manager's Priority (the library is not served).
package com.coolerfall.download;

public enum Priority {
    LOW, NORMAL, HIGH
}
