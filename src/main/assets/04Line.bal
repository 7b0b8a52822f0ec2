[
{"name": "MultiBase", "type": "Panel", "parent": "", "left": "0", "top": "0", "width": "100%x", "height": "110dip", "color": "#40000000"},
{"name": "Multi_img", "type": "ImageView", "parent": "MultiBase", "left": "2%x", "top": "5dip", "width": "64dip", "height": "64dip"},
{"name": "Multi_city", "type": "Label", "parent": "MultiBase", "left": "24%x", "top": "10dip", "width": "46%x", "height": "40dip", "text": "", "textSize": 22, "textColor": "#FFFFFFFF"},
{"name": "Multi_temp", "type": "Label", "parent": "MultiBase", "left": "70%x", "top": "5dip", "width": "28%x", "height": "60dip", "text": "", "textSize": 36, "textColor": "#FFFFFFFF"},
{"name": "Multi_status", "type": "Label", "parent": "MultiBase", "left": "0", "top": "72dip", "width": "70%x", "height": "32dip", "text": "", "textSize": 16, "textColor": "#FFE1E1E1"},
{"name": "MultiExpanded", "type": "Panel", "parent": "", "left": "0", "top": "110dip", "width": "100%x", "height": "220dip", "color": "#30000000", "visible": false},
{"name": "Multi_viento", "type": "Label", "parent": "MultiExpanded", "left": "5%x", "top": "5dip", "width": "45%x", "height": "45dip", "text": "", "textSize": 18, "textColor": "#FFFFFFFF"},
{"name": "ImageView7", "type": "ImageView", "parent": "MultiExpanded", "left": "50%x", "top": "11dip", "width": "32dip", "height": "32dip"},
{"name": "Multi_dir", "type": "Label", "parent": "MultiExpanded", "left": "62%x", "top": "5dip", "width": "33%x", "height": "45dip", "text": "", "textSize": 18, "textColor": "#FFFFFFFF"},
{"name": "Multi_nube", "type": "Label", "parent": "MultiExpanded", "left": "5%x", "top": "58dip", "width": "45%x", "height": "45dip", "text": "", "textSize": 18, "textColor": "#FFFFFFFF"},
{"name": "Multi_higro", "type": "Label", "parent": "MultiExpanded", "left": "50%x", "top": "58dip", "width": "45%x", "height": "45dip", "text": "", "textSize": 18, "textColor": "#FFFFFFFF"},
{"name": "Multi_press", "type": "Label", "parent": "MultiExpanded", "left": "5%x", "top": "111dip", "width": "45%x", "height": "45dip", "text": "", "textSize": 18, "textColor": "#FFFFFFFF"},
{"name": "Multi_visibility", "type": "Label", "parent": "MultiExpanded", "left": "50%x", "top": "111dip", "width": "45%x", "height": "45dip", "text": "", "textSize": 18, "textColor": "#FFFFFFFF"},
{"name": "Multi_sunrise", "type": "Label", "parent": "MultiExpanded", "left": "5%x", "top": "164dip", "width": "45%x", "height": "45dip", "text": "", "textSize": 18, "textColor": "#FFFFFFFF"},
{"name": "Multi_sunset", "type": "Label", "parent": "MultiExpanded", "left": "50%x", "top": "164dip", "width": "45%x", "height": "45dip", "text": "", "textSize": 18, "textColor": "#FFFFFFFF"}
]
