package com.dalveren.ui.fragment
