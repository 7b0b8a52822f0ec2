[
{"name": "ScrollView1", "type": "ScrollView", "parent": "", "left": "0", "top": "0", "width": "100%x", "height": "100%y", "panelHeight": "150%y"}
]
