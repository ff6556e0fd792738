// Replacement for MPAndroidChart: the pie data set type.
package com.github.mikephil.charting.interfaces.datasets

interface IPieDataSet
