/*
 * Binds the line_chart layout, whose LinearLayout root must contain a LineChart with ID
 * line_chart_view. bind checks for the chart and throws a NullPointerException naming that ID if
 * it is absent; the binding's only field is the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.github.mikephil.charting.charts.LineChart;
import androidx.viewbinding.ViewBinding;
import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class LineChartBinding implements ViewBinding {

    public final LinearLayout rootLayout;

    public LineChartBinding(LinearLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootLayout;
    }

    public static LineChartBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LineChartBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached so bind casts the layout's own root; attaching needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.line_chart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LineChartBinding bind(View rootView) {
        // With a single required child, no tracking variable is needed, and the chart's ID goes
        // straight into the error message.
        LineChart chart = (LineChart) ViewFinder.find(rootView, R.id.line_chart_view);
        if (chart == null) {
            String missingId = rootView.getResources().getResourceName(R.id.line_chart_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new LineChartBinding((LinearLayout) rootView);
    }
}
