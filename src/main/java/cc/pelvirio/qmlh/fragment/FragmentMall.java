package cc.pelvirio.qmlh.fragment;

import androidx.fragment.app.Fragment;

public class FragmentMall extends Fragment {
}
